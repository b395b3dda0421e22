package io.element.android.libraries.qrcode;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** QrCode.kt's QR image in the form its compiled-form caller uses: changed flags and composer first. */
public final class QrCodeImageKt {
    private QrCodeImageKt() {
    }

    public static void QrCodeImage(int changed, Composer composer, Modifier modifier, String data, boolean withMargin) {
        QrCodeKt.QrCodeImage(data, modifier, withMargin, composer, changed, 0);
    }
}
