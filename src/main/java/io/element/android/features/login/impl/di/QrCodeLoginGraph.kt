package io.element.android.features.login.impl.di

import io.element.android.features.login.impl.qrcode.DefaultQrCodeLoginManager

// The graph of one QR code login: the app graph's create() makes it for the QR code login flow.
interface QrCodeLoginGraph {
    fun qrCodeLoginManager(): DefaultQrCodeLoginManager
}
