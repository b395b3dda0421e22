/*
 * States reported during a QR login. Starting, SyncingSecrets and Done carry nothing, while
 * QrReady, QrScanned and WaitingForToken carry a QR code, a check-code sender and a user code.
 */
package org.gallarel.rustcomponents.sdk

sealed class GeneratedQrLoginProgress {
    object Starting : GeneratedQrLoginProgress()
    data class QrReady(val `qrCode`: QrCodeData) : GeneratedQrLoginProgress()
    data class QrScanned(val `checkCodeSender`: CheckCodeSender) : GeneratedQrLoginProgress()
    data class WaitingForToken(val `userCode`: String) : GeneratedQrLoginProgress()
    object SyncingSecrets : GeneratedQrLoginProgress()
    object Done : GeneratedQrLoginProgress()

    companion object
}
