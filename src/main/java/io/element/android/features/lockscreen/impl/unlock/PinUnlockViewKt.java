package io.element.android.features.lockscreen.impl.unlock;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import io.element.android.call.ui.AudioDevicePickerLambda3;
import io.element.android.libraries.designsystem.bridge.TextKt;
import kotlin.jvm.functions.Function2;

/** The PIN unlock screen's composables in the form that compiled-form callers use. */
public final class PinUnlockViewKt {
    private PinUnlockViewKt() {
    }

    /** The header above the PIN pad: the number of attempts left, shown while showAttempts. */
    public static void PinUnlockHeader(PinUnlockState state, boolean showAttempts, Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1929716101);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            TextKt.Text(showAttempts ? String.valueOf(state.getRemainingAttempts()) : "", modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new AudioDevicePickerLambda3(state, showAttempts, modifier, 3));
        }
    }
}
