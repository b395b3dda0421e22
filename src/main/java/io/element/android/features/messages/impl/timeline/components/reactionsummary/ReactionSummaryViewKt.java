/*
 * Draws an aggregated reaction's key as a filled Button when highlighted and as an OutlinedButton
 * otherwise. Both buttons call onClick and are enabled. A restart lambda keeps the reaction, the
 * flag and the handler.
 */
package io.element.android.features.messages.impl.timeline.components.reactionsummary;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import io.element.android.call.ui.AudioDevicePickerLambda3;
import io.element.android.features.messages.impl.timeline.model.AggregatedReaction;
import io.element.android.libraries.designsystem.theme.components.IconKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** The reaction summary's composables in the form that compiled-form callers use. */
public final class ReactionSummaryViewKt {
    private ReactionSummaryViewKt() {
    }

    /** A reaction's key as a button, filled while it is the highlighted one; a click selects it. */
    public static void AggregatedReactionButton(AggregatedReaction reaction, boolean isHighlighted, Function0<Unit> onClick, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(1625542011);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Each branch gets its own replace-group key, 1625542100 when highlighted and
            // 1625542200 when not. Flipping isHighlighted therefore replaces the button's group
            // instead of reusing the other button's slots.
            c.startReplaceGroup(isHighlighted ? 1625542100 : 1625542200);
            if (isHighlighted) {
                IconKt.Button(reaction.getKey(), onClick, null, true, null, false, false, null, c, 0, 4);
            } else {
                IconKt.OutlinedButton(reaction.getKey(), onClick, null, true, null, false, false, null, c, 0, 4);
            }
            c.endReplaceGroup();
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            // Class id 6 picks the body for this composable's rerun.
            scope.updateScope((Function2) new AudioDevicePickerLambda3(reaction, isHighlighted, onClick, 6));
        }
    }
}
