/*
 * Describes a cancelled verification: its reason, cancel code and whether we cancelled it.
 */
package org.gallarel.rustcomponents.sdk

data class SessionVerificationCancelInfo (
    var reason: kotlin.String, 
    var cancelCode: kotlin.String, 
    var cancelledByUs: kotlin.Boolean
) {
    companion object
}
