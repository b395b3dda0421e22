/*
 * Exposes the room-creation composables as static Java methods that take an explicit Composer and
 * changed mask. The toolbar call forwards straight through. The options section and the whole
 * screen each open a restart group and register an object that calls them again when that group
 * restarts.
 */
package io.element.android.features.createroom.impl.configureroom;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import io.element.android.appnav.root.RootViewKt$$ExternalSyntheticLambda0;
import io.element.android.call.ui.CallTileLambda1;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The room-creation composables in the form that compiled-form callers use. */
public final class RoomAddress {
    private RoomAddress() {
    }

    public static void ConfigureRoomToolbar(boolean isNextActionEnabled, boolean isBackEnabled, Function0 onBackClick, Function0 onNextClick, Composer composer, int changed) {
        // No group of its own: the caller's composer and changed mask pass through unchanged.
        ConfigureRoomToolbarComposable.ConfigureRoomToolbar(isNextActionEnabled, isBackEnabled, onBackClick, onNextClick, composer, changed);
    }

    /** A section of the room options; recomposes through CallTileLambda1. */
    public static void ConfigureRoomOptions(String title, boolean isExpanded, ComposableLambdaImpl content, Composer composer, int changed, int defaults) {
        Composer c = composer.startRestartGroup(-735911270);
        // The section is always composed here with changed 0; there is no skip check.
        ConfigureRoomToolbarComposable.ConfigureRoomOptions(title, isExpanded, (Function2) content, c, 0);
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new CallTileLambda1(title, isExpanded, content, changed, defaults));
        }
    }

    /** The room-configuration screen: back leaves it, next creates the room, which then goes to onCreateRoomSuccess. */
    public static void ConfigureRoomView(ConfigureRoomState state, Function0 onBackClick, Function1 onCreateRoomSuccess, Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1399716563);
        // Same skip test as the node's Content: with changed 2, the body may be skipped; with 0 or
        // 3, it runs.
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            ConfigureRoomStateKt.ConfigureRoomContent(state, onBackClick, onCreateRoomSuccess, modifier, c);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            // The restart object holds every argument, so a restart redraws the screen with the
            // same state and callbacks.
            scope.updateScope((Function2) new RootViewKt$$ExternalSyntheticLambda0(state, onBackClick, onCreateRoomSuccess, modifier, changed, 7));
        }
    }
}
