/*
 * States a QR login grant reports to its listener; EstablishingSecureChannel carries a check code
 * as a number and as a string, and WaitingForAuth carries a verification URI and a
 * ContinuationMessageSender.
 */
package org.gallarel.rustcomponents.sdk

sealed class GrantQrLoginProgress {
    object Starting : GrantQrLoginProgress()
    data class EstablishingSecureChannel(val `checkCode`: UByte, val `checkCodeString`: String) : GrantQrLoginProgress()
    data class WaitingForAuth(val `verificationUri`: String, val `continuationSender`: ContinuationMessageSender) : GrantQrLoginProgress()
    object SyncingSecrets : GrantQrLoginProgress()
    object Done : GrantQrLoginProgress()

    companion object
}
