package io.element.android.features.linknewdevice.impl.screens.qrcode;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import io.element.android.libraries.designsystem.bridge.ProgressIndicatorKt;
import io.element.android.libraries.qrcode.QrCodeImageKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/** The show-QR-code screen's pieces that compiled-form callers take. */
public final class ShowQrCodeViewKt {
    private ShowQrCodeViewKt() {
    }

    /** The AnimatedContent body: the QR code for the data, or a progress indicator while it is not known. */
    public static final Object lambda$1588360903 = ComposableLambdaKt.composableLambdaInstance(1588360903, false,
            (Function4<AnimatedContentScope, String, Composer, Integer, Unit>) (scope, data, c, changed) -> {
                if (data == null) {
                    ProgressIndicatorKt.CircularProgressIndicator(Modifier.Companion, c, 0);
                } else {
                    QrCodeImageKt.QrCodeImage(0, c, SizeKt.fillMaxSize(Modifier.Companion, 1.0f), data, true);
                }
                return Unit.INSTANCE;
            });
}
