/*
 * The same states as GeneratedQrLoginProgress, except that WaitingForAuth carries a verification
 * URI and a continuation sender instead of a user code.
 */
package org.gallarel.rustcomponents.sdk

sealed class GrantGeneratedQrLoginProgress {
    object Starting : GrantGeneratedQrLoginProgress()
    data class QrReady(val `qrCode`: QrCodeData) : GrantGeneratedQrLoginProgress()
    data class QrScanned(val `checkCodeSender`: CheckCodeSender) : GrantGeneratedQrLoginProgress()
    data class WaitingForAuth(val `verificationUri`: String, val `continuationSender`: ContinuationMessageSender) : GrantGeneratedQrLoginProgress()
    object SyncingSecrets : GrantGeneratedQrLoginProgress()
    object Done : GrantGeneratedQrLoginProgress()

    companion object
}
