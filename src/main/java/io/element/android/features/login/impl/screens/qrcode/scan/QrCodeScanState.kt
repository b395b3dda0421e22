package io.element.android.features.login.impl.screens.qrcode.scan

/** The state of the QR code scan screen: [eventSink] takes each scanned code. */
class QrCodeScanState(val eventSink: (ByteArray) -> Unit)
