package org.gallarel.rtc

/**
 * Members marked suspend must be called from a coroutine; the others are plain calls that need no
 * coroutine.
 */
interface MediaSessionInterface {
    
    fun audioStream(`memberId`: kotlin.String, `kind`: FfiStreamKind): AudioFrameStream?
    
    suspend fun `disconnect`()
    
    fun `localIdentity`(): kotlin.String
    
    /**
     * Current local media state snapshot.
     */
    fun `localState`(): FfiLocalState?
    
    /**
     * Suspend until the next call event arrives.
     */
    suspend fun `nextEvent`(): FfiCallEvent?
    
    /**
     * Suspend until the local media state changes.
     */
    suspend fun `nextLocalState`(): FfiLocalState?
    
    /**
     * Suspend until the roster changes, then return the new snapshot.
     */
    suspend fun `nextRoster`(): FfiTileRoster?
    
    fun `participants`(): List<FfiParticipant>
    
    suspend fun `publish`(`options`: FfiPublishOptions): FfiLocalTrack?
    
    /**
     * Per-stream receive stats for one (member, kind).
     */
    suspend fun `receiveStats`(`memberId`: kotlin.String, `kind`: FfiStreamKind): FfiReceiveStats?
    
    /**
     * Receive stats for a batch of streams in one call.
     */
    suspend fun `receiveStatsFor`(`streams`: List<FfiStreamRef>): List<FfiStreamStats>?
    
    /**
     * The current tile snapshot.
     */
    fun `roster`(): FfiTileRoster
    
    fun `setConstraints`(`memberId`: kotlin.String, `kind`: FfiStreamKind, `constraints`: FfiMediaConstraints)
    
    /**
     * Offset and length are UInt, so a negative Int turned into them with toUInt() wraps to a very
     * large value.
     */
    fun `setDetailWindow`(`offset`: kotlin.UInt, `len`: kotlin.UInt, `also`: List<FfiTileId>)
    
    /**
     * Mute / unmute a local media kind in place.
     */
    suspend fun `setLocalMuted`(`kind`: FfiStreamKind, `muted`: kotlin.Boolean)
    
    /**
     * The tile count is UInt, so a negative Int passed through toUInt() becomes a very large
     * count.
     */
    fun `setRankingThreshold`(`tiles`: kotlin.UInt)
    
    suspend fun `unpublish`(`kind`: FfiStreamKind)
    
    fun `videoStream`(`memberId`: kotlin.String, `kind`: FfiStreamKind): VideoFrameStream?
    
    /**
     * The empty companion lets callers declare extension functions on the interface type.
     */
    companion object
}
