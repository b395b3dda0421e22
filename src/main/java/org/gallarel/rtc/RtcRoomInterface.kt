/*
 * Declares the room operations that RtcRoom implements: a synchronous roomId lookup and suspending
 * calls for slots, membership snapshots, joining, member counts, shutdown and debugging. Every
 * suspending call may throw MatrixRtcFfiException. Callers can code against this interface and
 * substitute another implementation.
 */
package org.gallarel.rtc

@Suppress("RedundantSuspendModifier")
interface RtcRoomInterface {
    /**
     * Returns the Matrix room id.
     */
    fun roomId(): String
    
    /**
     * Opens an RTC slot in the room.
     */
    @Throws(MatrixRtcFfiException::class)
    suspend fun openSlot(slotId: String, applicationType: String, encryption: FfiSlotEncryption?)
    
    /**
     * Closes a slot.
     */
    @Throws(MatrixRtcFfiException::class)
    suspend fun closeSlot(slotId: String)
    
    /**
     * Subscribes to membership snapshots of a slot.
     */
    @Throws(MatrixRtcFfiException::class)
    suspend fun subscribeMembershipSnapshots(slotId: String): MembershipSnapshotSubscription
    
    /**
     * Joins a call and returns a handle to it.
     */
    @Throws(MatrixRtcFfiException::class)
    suspend fun joinCall(params: FfiJoinSessionParams): RtcCall
    
    /**
     * Counts the members of a slot.
     */
    @Throws(MatrixRtcFfiException::class)
    suspend fun memberCount(slotId: String): ULong
    
    /**
     * Shuts the room down.
     */
    @Throws(MatrixRtcFfiException::class)
    suspend fun shutdown()
    
    /**
     * Returns a debug snapshot as a string.
     */
    @Throws(MatrixRtcFfiException::class)
    suspend fun debugSnapshot(): String
    
    /**
     * The empty companion object allows companion extension functions on RtcRoomInterface.
     */
    companion object
}
