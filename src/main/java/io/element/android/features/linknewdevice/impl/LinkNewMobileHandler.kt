package io.element.android.features.linknewdevice.impl

import io.element.android.libraries.architecture.AsyncData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.GrantGeneratedQrLoginProgress
import org.gallarel.rustcomponents.sdk.GrantGeneratedQrLoginProgressListener

// Links a new mobile device to the session: the SDK makes the QR code that the new device scans, and
// reports the grant's steps once it has.
class LinkNewMobileHandler(private val client: Client) {
    /** The code to show, one character per byte (as QR images take it); loading until the SDK has made it. */
    val qrCodeData = MutableStateFlow<AsyncData<String>>(AsyncData.Loading(null))

    /** How far the grant has come since the new device scanned the code; null before. */
    val step = MutableStateFlow<LinkNewDeviceStep?>(null)

    fun start(scope: CoroutineScope) {
        qrCodeData.value = AsyncData.Loading(null)
        step.value = null
        scope.launch {
            runCatching {
                client.newGrantLoginWithQrCodeHandler().generate(object : GrantGeneratedQrLoginProgressListener {
                    override fun onUpdate(state: GrantGeneratedQrLoginProgress) {
                        if (state is GrantGeneratedQrLoginProgress.QrReady) qrCodeData.value = AsyncData.Success(String(state.qrCode.toBytes(), Charsets.ISO_8859_1))
                        LinkNewDeviceStep.of(state)?.let { step.value = it }
                    }
                })
            }.onFailure { step.value = LinkNewDeviceStep.failed(it) }
        }
    }
}
