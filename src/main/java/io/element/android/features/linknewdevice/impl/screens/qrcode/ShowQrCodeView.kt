package io.element.android.features.linknewdevice.impl.screens.qrcode

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import io.element.android.libraries.qrcode.QrCodeImage

/** The show-QR-code screen's pieces that compiled-form callers take. */
object ShowQrCodeViewKt {
    private val qrCodeContent: @Composable AnimatedContentScope.(String?) -> Unit = { data ->
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            if (data == null) {
                CircularProgressIndicator()
            } else {
                QrCodeImage(data, Modifier.fillMaxSize(), withMargin = true)
            }
        }
    }

    /** The AnimatedContent body: the QR code for the data, or a progress indicator while it is not known. */
    @JvmField
    val `lambda$1588360903`: Any = qrCodeContent
}
