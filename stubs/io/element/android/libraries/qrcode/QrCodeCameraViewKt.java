// A stand-in for the camera QR code scanner: no camera can be had here, so it draws the preview's
// area alone and scans nothing.
package io.element.android.libraries.qrcode;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import io.element.android.call.ui.AudioDevicePickerLambda3;
import io.element.android.libraries.designsystem.bridge.BoxKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class QrCodeCameraViewKt {
    private QrCodeCameraViewKt() {
    }

    public static void QrCodeCameraView(int changed, Composer composer, Modifier modifier, Function1 onScanQrCode, boolean renderPreview) {
        Composer c = composer.startRestartGroup(-1820245283);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            BoxKt.Box(modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new AudioDevicePickerLambda3(onScanQrCode, renderPreview, modifier, 13));
        }
    }
}
