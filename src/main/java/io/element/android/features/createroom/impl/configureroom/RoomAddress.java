package io.element.android.features.createroom.impl.configureroom;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;

/** The room-creation composables in the form that compiled-form callers use. */
public final class RoomAddress {
    private RoomAddress() {
    }

    public static void ConfigureRoomToolbar(boolean isNextActionEnabled, boolean isBackEnabled, Function0 onBackClick, Function0 onNextClick, Composer composer, int changed) {
        ConfigureRoomToolbarComposable.ConfigureRoomToolbar(isNextActionEnabled, isBackEnabled, onBackClick, onNextClick, composer, changed);
    }
}
