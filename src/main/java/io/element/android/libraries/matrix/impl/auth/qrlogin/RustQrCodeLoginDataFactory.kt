package io.element.android.libraries.matrix.impl.auth.qrlogin

/**
 * Makes the QR code login data from a scanned code.
 */
class RustQrCodeLoginDataFactory
