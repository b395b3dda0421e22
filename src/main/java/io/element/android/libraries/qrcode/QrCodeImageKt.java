package io.element.android.libraries.qrcode;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ImageBitmap;
import io.element.android.libraries.designsystem.bridge.LibraryComposables;

import kotlin.jvm.functions.Function2;

/** The QR code image in compiled form: changed flags and composer first, as its restart (QrCodeImageKtRecomposeLambda id 0) calls it. */
public final class QrCodeImageKt {
    private QrCodeImageKt() {
    }

    /** A QR code holding data, scaled to fill modifier's size; withMargin keeps the white quiet zone around it. */
    public static void QrCodeImage(int changed, Composer composer, Modifier modifier, String data, boolean withMargin) {
        Composer c = composer.startRestartGroup(-1251893311);
        int dirty = changed;
        if ((changed & 6) == 0) {
            dirty |= c.changed(modifier) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            dirty |= c.changed(data) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= c.changed(withMargin) ? 256 : 128;
        }
        if (c.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            // The code is drawn once per data and margin, and kept while they stay the same.
            boolean invalid = ((dirty & 112) == 32) | ((dirty & 896) == 256);
            Object bitmap = c.rememberedValue();
            if (invalid || bitmap == Composer.Companion.getEmpty()) {
                bitmap = QrCodeKt.qrCodeBitmap(data, withMargin);
                c.updateRememberedValue(bitmap);
            }
            LibraryComposables.PlainImage((ImageBitmap) bitmap, null, modifier, c, 48 | ((dirty << 6) & 896));
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new QrCodeImageKtRecomposeLambda(data, modifier, withMargin, changed));
        }
    }
}
