/*
 * Supplies a column's content as a Compose function. From the back action, a MutableState<Boolean>
 * and a class id given to its constructor, it draws a back button whose enabled flag follows the
 * state.
 */
package io.element.android.features.messages.impl.timeline;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import io.element.android.libraries.designsystem.bridge.BackButtonKt;
import io.element.android.libraries.roomselect.impl.RoomSelectViewKt$RoomSelectView$1$1;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/** Merged column contents; the class id picks the body. */
public final class TimelineViewKt$$ExternalSyntheticLambda21 implements Function3<ColumnScope, Composer, Integer, Unit> {
    private final Function0 onBack;
    private final MutableState<Boolean> state;
    private final int classId;

    public TimelineViewKt$$ExternalSyntheticLambda21(Function0 onBack, MutableState<Boolean> state, int classId) {
        this.onBack = onBack;
        this.state = state;
        this.classId = classId;
    }

    @Override
    public Unit invoke(ColumnScope scope, Composer composer, Integer changed) {
        // Every id takes the default branch, so the id does not change what is drawn.
        switch (classId) {
            // 1: the back action in a button column, enabled while the state holds true; no file
            // shows more of this body.
            default:
                // Draws unless the changed bits under mask 0x11 mark no change and skipping is
                // allowed.
                if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
                    // state.getValue() is read during composition, so a change to the state
                    // recomposes this body.
                    BackButtonKt.BackButton(new RoomSelectViewKt$RoomSelectView$1$1(onBack, state, 1), null, null, null, state.getValue(), composer, 0, 14);
                } else {
                    composer.skipToGroupEnd();
                }
        }
        return Unit.INSTANCE;
    }
}
