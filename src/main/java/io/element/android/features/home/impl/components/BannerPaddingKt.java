/*
 * Holds two composables, each run in its own Compose restart group. One unwraps a room summary to
 * its latest event for MessagePreviewAndIndicatorRowComposable, and the other draws content in a
 * Box. On restart, each hands its arguments and changed flags to a lambda object.
 */
package io.element.android.features.home.impl.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import io.element.android.appnav.root.RootViewKt$$ExternalSyntheticLambda0;
import io.element.android.libraries.designsystem.bridge.BoxKt;
import kotlin.jvm.functions.Function2;
import io.element.android.features.home.impl.model.RoomListRoomSummary;
import io.element.android.libraries.roomselect.impl.RoomSelectViewLambda21;

/** The room list's row parts in the form that compiled-form callers use. */
public final class BannerPaddingKt {
    /**
     * The class has no instances, and only its static composables are used.
     */
    private BannerPaddingKt() {
    }

    /** Restarts through the branch of RoomSelectViewLambda21 that names it. */
    public static void MessagePreviewAndIndicatorRow(RoomListRoomSummary room, boolean showPreview, boolean showIndicator, Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1650419426);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Only the room's latest event is passed on. The two flags and the modifier go through
            // unchanged, and changed is passed as 0.
            MessagePreviewAndIndicatorRowComposable.MessagePreviewAndIndicatorRow(room.getLatestEvent(), showPreview, showIndicator, modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new RoomSelectViewLambda21(room, showPreview, showIndicator, modifier, changed, 2));
        }
    }

    /** A screen with nothing in it yet but its content; the title and subtitle are kept for its restart. */
    public static void EmptyScaffold(String title, String subtitle, Modifier modifier, ComposableLambdaImpl content, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-843193162);
        // A changed value of 2 lets an unchanged call skip, while 0, or any value whose low bit is
        // set, runs the body.
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            BoxKt.Box(modifier, content, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new RootViewKt$$ExternalSyntheticLambda0(title, subtitle, modifier, (Object) content, changed, 9));
        }
    }
}
