/*
 * Draws the join-room screen's top bar as a Compose function that takes the composer and change
 * flags directly. It opens a restart group and draws an untitled top app bar whose navigation slot
 * holds a back button. It then registers a restart lambda, built from the same three arguments, so
 * this group can be redrawn on its own.
 */
package io.element.android.features.joinroom.impl;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import io.element.android.call.ui.AudioDevicePickerLambda3;
import io.element.android.libraries.designsystem.bridge.BackButtonKt;
import io.element.android.libraries.designsystem.theme.components.TextKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** The join-room screen's composables in the form that compiled-form callers use. */
public final class JoinRoomViewKt {
    private JoinRoomViewKt() {
    }

    /** The top bar of the join-room screen, with a back button while canGoBack. */
    public static void JoinRoomTopBar(ContentState contentState, boolean canGoBack, Function0<Unit> onBackClick, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1526446513);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            Function2<Composer, Integer, Unit> navigationIcon = (inner, innerChanged) -> {
                // With canGoBack false the slot lambda draws nothing, so the bar has no navigation
                // icon.
                if (canGoBack) {
                    BackButtonKt.BackButton(onBackClick, Modifier.Companion, null, null, true, inner, 0, 30);
                }
                return Unit.INSTANCE;
            };
            // The title is an empty string, so the bar shows only the navigation slot.
            TextKt.TopAppBar("", null, navigationIcon, null, null, null, c, 0, 0);
        } else {
            c.skipToGroupEnd();
        }
        // endRestartGroup returns null when the group read nothing that can change, and then no
        // restart lambda is registered.
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new AudioDevicePickerLambda3(contentState, canGoBack, onBackClick, 2));
        }
    }
}
