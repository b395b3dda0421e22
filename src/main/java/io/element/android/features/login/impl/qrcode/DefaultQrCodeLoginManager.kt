package io.element.android.features.login.impl.qrcode

// Runs a QR code login with the authentication service it is given; one per QR code login graph.
class DefaultQrCodeLoginManager(private val authenticationService: Any)
