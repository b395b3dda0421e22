/*
 * Composes an empty Box with the plain Modifier for a one-item gallery. The caption, the item and
 * both handlers go only to the restart lambda, class id 28, together with the changed bits.
 */
package io.element.android.features.messages.impl.timeline.components.event;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import io.element.android.appnav.root.RootViewKt$$ExternalSyntheticLambda0;
import io.element.android.features.messages.impl.timeline.model.event.GalleryItem;
import io.element.android.libraries.designsystem.bridge.BoxKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** The SingleItemLayout composable in the form that compiled-form callers use. */
public final class TimelineItemFileViewKt {
    /**
     * Holds only the static composable; no instances are made.
     */
    private TimelineItemFileViewKt() {
    }

    /** A gallery of one item, with its caption. */
    public static void SingleItemLayout(String caption, GalleryItem item, Function0 onClick, Function0 onLongClick, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(2146601958);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Modifier.Companion adds no size, padding or input, so the box takes the size of its
            // content, which is empty.
            BoxKt.Box(Modifier.Companion, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new RootViewKt$$ExternalSyntheticLambda0(caption, item, onClick, onLongClick, changed, 28));
        }
    }
}
