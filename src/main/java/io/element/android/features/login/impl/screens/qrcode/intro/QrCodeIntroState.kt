package io.element.android.features.login.impl.screens.qrcode.intro

/** The state of the QR code login intro screen: the name of the app to open on the other device. */
class QrCodeIntroState(val desktopAppName: String)
