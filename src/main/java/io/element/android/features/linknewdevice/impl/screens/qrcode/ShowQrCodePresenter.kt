package io.element.android.features.linknewdevice.impl.screens.qrcode

// Presents the show-QR-code screen of the link-new-device flow; its node takes the factory.
class ShowQrCodePresenter {
    interface Factory {
        class Impl : Factory
    }
}
