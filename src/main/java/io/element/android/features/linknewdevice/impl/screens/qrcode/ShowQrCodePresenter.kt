package io.element.android.features.linknewdevice.impl.screens.qrcode

import androidx.compose.runtime.Composer
import dev.zacsweers.metro.Provider
import io.element.android.features.linknewdevice.impl.LinkNewMobileHandler
import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.designsystem.bridge.SnapshotStateKt

// Presents the show-QR-code screen of the link-new-device flow: the code that the mobile handler
// has the SDK make for the new device to scan.
class ShowQrCodePresenter(private val handler: LinkNewMobileHandler) : Presenter<ShowQrCodeState> {
    override fun present(composer: Composer, changed: Int): ShowQrCodeState {
        composer.startReplaceGroup(-1933420542)
        val data = SnapshotStateKt.collectAsState(handler.qrCodeData, handler.qrCodeData.value, composer, 0, 2)
        composer.endReplaceGroup()
        @Suppress("UNCHECKED_CAST")
        return ShowQrCodeState(data.value as AsyncData<String>)
    }

    interface Factory {
        fun create(): ShowQrCodePresenter

        /** Holds the provider of the session's mobile handler. */
        class Impl(private val handler: Provider<*>) : Factory {
            override fun create() = ShowQrCodePresenter(handler() as LinkNewMobileHandler)
        }
    }
}
