/*
 * Holds five mutable Duration limits for a notification client's sync polling, network, decryption
 * and encryption-sync steps.
 */
package org.gallarel.rustcomponents.sdk

import java.time.Duration

data class NotificationClientTimeouts (
    var syncPollTimeout: Duration, 
    var syncNetworkTimeout: Duration, 
    var decryptionDeadline: Duration, 
    var encryptionSyncPollTimeout: Duration, 
    var encryptionSyncNetworkTimeout: Duration
){
    companion object
}
