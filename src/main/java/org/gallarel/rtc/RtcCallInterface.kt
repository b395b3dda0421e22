package org.gallarel.rtc

/**
 * An in-flight or established RTC call.
 */
interface RtcCallInterface {
    
    /**
     * Whether the call is still live.
     */
    fun `isLive`(): kotlin.Boolean
    
    /**
     * Leave the call.
     */
    suspend fun `leave`(`params`: FfiLeaveSessionParams)
    
    /**
     * Lower the local participant's hand.
     */
    suspend fun `lowerHand`()
    
    /**
     * Current member count for the underlying room.
     */
    suspend fun `memberCount`(): kotlin.ULong
    
    /**
     * Returns the member identity of this call.
     */
    fun `memberId`(): kotlin.String
    
    /**
     * Returns the event id of the local user's membership event.
     */
    suspend fun `membershipEventId`(): kotlin.String
    
    /**
     * Raise the local participant's hand.
     */
    suspend fun `raiseHand`()
    
    /**
     * Snapshot of the currently raised hands.
     */
    suspend fun `raisedHands`(): List<FfiRaisedHand>
    
    /**
     * Room id this call is bound to.
     */
    fun `roomId`(): kotlin.String
    
    /**
     * Send a reaction with the given emoji and name.
     */
    suspend fun `sendReaction`(`emoji`: kotlin.String, `name`: kotlin.String): kotlin.String
    
    /**
     * Slot identity of this call.
     */
    fun `slotId`(): kotlin.String
    
    /**
     * Current call status snapshot.
     */
    fun `status`(): FfiCallStatus
    
    /**
     * Subscribes to membership snapshots of the room.
     */
    suspend fun `subscribeMembershipSnapshots`(): MembershipSnapshotSubscription
    
    /**
     * Subscribe to the status stream.
     */
    fun `subscribeStatus`(): CallStatusSubscription
    
    /**
     * Suspend until the call ends and return the reason.
     */
    suspend fun `waitForEnd`(): FfiLeaveReason
    
    /**
     * The empty companion allows extensions on the interface. The MembershipSnapshotSubscription
     * returned above is AutoCloseable, and closing it frees the native subscription once no call
     * is in flight.
     */
    companion object
}
