package io.element.android.features.login.impl.screens.qrcode.scan

/** The state of the QR code scan screen. */
class QrCodeScanState
