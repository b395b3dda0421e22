package org.gallarel.rtc

/**
 * One raised-hand member record.
 */
data class FfiRaisedHand(
    var memberId: String,
    var sender: String,
    var reactionEventId: String,
    /** When the hand was raised, in milliseconds. */
    var raisedAtMs: ULong,
) {
    /**
     * Empty, but extension functions can be declared on FfiRaisedHand.Companion.
     */
    companion object
}
