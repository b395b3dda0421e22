package org.gallarel.rustcomponents.sdk

/**
 * The current state of the QR code login process.
 *
 */
sealed class QrLoginProgress {
    
    /**
     * the secrets are being synced
     */
    object SyncingSecrets: QrLoginProgress()
    
    /**
     * the login process is finished
     */
    object Done: QrLoginProgress()
    
    /**
     * waiting for the login token
     */
    data class WaitingForToken(
        val `userCode`: kotlin.String
    ) : QrLoginProgress() {
        /**
         * An empty companion lets callers declare extension functions on
         * WaitingForToken.Companion.
         */
        companion object
    }
    
    /**
     * A secure channel is being established
     */
    data class EstablishingSecureChannel(
        /**
         * The check code
         */val `checkCode`: kotlin.UByte, 
        /**
         * The check code as a string
         */val `checkCodeString`: kotlin.String
    ) : QrLoginProgress() {
        /**
         * An empty companion allows extensions on EstablishingSecureChannel.Companion.
         */
        companion object
    }
    
    /**
     * the login process just started
     */
    object Starting: QrLoginProgress()
    
    /**
     * An empty companion allows extensions on QrLoginProgress.Companion.
     */
    companion object
}
