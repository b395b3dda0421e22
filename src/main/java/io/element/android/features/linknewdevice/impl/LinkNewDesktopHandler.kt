package io.element.android.features.linknewdevice.impl

import io.element.android.libraries.architecture.AsyncAction
import kotlinx.coroutines.flow.MutableStateFlow
import org.gallarel.rustcomponents.sdk.QrCodeData

// Links a new desktop device to the session: this device scans the code that the desktop shows.
class LinkNewDesktopHandler {
    /** The scanned code as the SDK reads it, or why it is no login code; null until a code is scanned. */
    val scannedCode = MutableStateFlow<AsyncAction<QrCodeData>?>(null)

    fun start() {
        scannedCode.value = null
    }

    fun onQrCodeScanned(code: ByteArray) {
        scannedCode.value = runCatching { QrCodeData.fromBytes(code) }.fold({ AsyncAction.Success(it) }, { AsyncAction.Failure(it) })
    }
}
