/*
 * Static entry points for the user-row composables. Two methods hand every argument straight to
 * MatrixUserRowKt, including the changed and default bits. The third runs the avatar action sheet
 * content inside its own restart group, skips it when its inputs are unchanged, and registers a
 * lambda that calls it again on recomposition.
 */
package io.element.android.libraries.matrix.ui.components;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import io.element.android.libraries.designsystem.components.avatar.AvatarSize;
import io.element.android.libraries.matrix.api.user.MatrixUser;
import io.element.android.libraries.roomselect.impl.RoomSelectViewLambda11;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.collections.immutable.ImmutableList;

/** The user-row composables of MatrixUserRow.kt in the form that compiled-form callers use. */
public final class UserRowKt {
    /**
     * No instances are made; only the static methods are used.
     */
    private UserRowKt() {
    }

    public static void MatrixUserRow(MatrixUser matrixUser, Modifier modifier, AvatarSize avatarSize, float horizontalPadding, Function2<? super Composer, ? super Integer, Unit> trailingContent, Composer composer, int changed, int defaults) {
        // The changed and defaults bits pass through untouched, so the callee makes its own
        // decisions about skipping and default parameters.
        MatrixUserRowKt.MatrixUserRow(matrixUser, modifier, avatarSize, horizontalPadding, trailingContent, composer, changed, defaults);
    }

    public static void SelectedUsersRowList(ImmutableList<MatrixUser> users, Function1<? super MatrixUser, Unit> onUserRemove, Modifier modifier, boolean canDeselect, LazyListState state, PaddingValues contentPadding, Composer composer, int changed, int defaults) {
        MatrixUserRowKt.SelectedUsersRowList(users, onUserRemove, modifier, canDeselect, state, contentPadding, composer, changed, defaults);
    }

    public static void AvatarActionBottomSheetContent(int changed, Composer composer, Modifier modifier, Function1 onSelectAction, ImmutableList actions) {
        Composer c = composer.startRestartGroup(-1020584929);
        // Skips only when the low two changed bits report unchanged inputs, bit 0 does not force a
        // run, and the composer allows skipping.
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // The arguments are reordered for the callee, and passing 0 as its changed flags makes
            // it compare its inputs itself.
            AvatarActionBottomSheet.AvatarActionBottomSheetContent(actions, onSelectAction, modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            // The restart lambda captures the same three values and the first changed bits, so a
            // redraw repeats this call.
            scope.updateScope((Function2) new RoomSelectViewLambda11(actions, modifier, onSelectAction, changed));
        }
    }
}
