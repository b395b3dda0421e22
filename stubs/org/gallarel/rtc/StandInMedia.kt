/*
 * A stand-in for the native matrix_rtc_ffi library (part of MatrixRtcFfiStandIn): the state of a
 * media session of a call. There is no SFU here: the participants are the call's slot members,
 * the local member's published tracks are its streams, and what a local track captures is looped
 * back to the local member's streams, so frames, counters and stats carry real data. The tile
 * roster orders the participants (raised hands first, by the time they were raised), with a
 * screen-share tile for each member that shares its screen.
 */
package org.gallarel.rtc

import kotlinx.coroutines.channels.Channel

internal class StandInMediaSession(val call: StandInCall) {
    private val room get() = call.room
    private val events = Channel<FfiCallEvent>(Channel.UNLIMITED)
    private val rosters = Channel<FfiTileRoster>(Channel.CONFLATED)
    private val localStates = Channel<FfiLocalState>(Channel.CONFLATED)
    val tracks = LinkedHashMap<FfiStreamKind, StandInLocalTrack>()
    private val audioStreams = mutableListOf<Channel<FfiAudioFrame>>()
    private val received = HashMap<FfiStreamRef, FfiReceiveStats>()
    val constraints = HashMap<FfiStreamRef, FfiMediaConstraints>()
    private var window: Pair<UInt, UInt> = 0u to UInt.MAX_VALUE
    private var also: List<FfiTileId> = emptyList()
    private var rankingThreshold: UInt = UInt.MAX_VALUE
    var connected = true
        private set

    init {
        synchronized(room) { room.sessions += this }
    }

    fun event(event: FfiCallEvent) {
        events.trySend(event)
        rosters.trySend(roster())
    }

    suspend fun nextEvent(): FfiCallEvent? = events.receiveCatching().getOrNull()

    suspend fun nextRoster(): FfiTileRoster? = rosters.receiveCatching().getOrNull()

    suspend fun nextLocalState(): FfiLocalState? = localStates.receiveCatching().getOrNull()

    fun localState(): FfiLocalState? = synchronized(room) {
        if (connected) FfiLocalState(call.memberId, tracks.values.map { FfiStreamState(it.kind, it.muted) }) else null
    }

    fun participants(): List<FfiParticipant> = synchronized(room) {
        val hands = call.raisedHands()
        call.slot.members.values.map { m ->
            val id = m.membership.memberId
            val local = id == call.memberId
            val hand = hands.indexOfFirst { it.memberId == id }
            FfiParticipant(
                id, m.membership.userId, m.membership.deviceId, local, local || room.memberKeys.containsKey(id) || !room.encrypted,
                if (local) tracks.values.map { FfiStreamState(it.kind, it.muted) } else emptyList(),
                hands.getOrNull(hand)?.raisedAtMs, if (hand >= 0) (hand + 1).toUInt() else null,
            )
        }
    }

    fun roster(): FfiTileRoster = synchronized(room) {
        val people = participants().sortedBy { it.handRaisedPosition ?: UInt.MAX_VALUE }
        val tiles = people.flatMap { p ->
            val camera = p.streams.firstOrNull { it.kind == FfiStreamKind.CAMERA }
            val mic = p.streams.firstOrNull { it.kind == FfiStreamKind.MICROPHONE }
            val person = FfiCallTile(
                p.memberId, FfiTileKind.PERSON, p.userId, p.deviceId, false, camera?.muted == false, mic?.muted != false,
                false, p.handRaisedAtMs, p.handRaisedPosition, p.reachable,
            )
            val share = p.streams.filter { it.kind == FfiStreamKind.SCREEN_SHARE }.map {
                person.copy(kind = FfiTileKind.SCREEN_SHARE, hasVideo = !it.muted, handRaisedAtMs = null, handRaisedPosition = null)
            }
            share + person
        }.take(rankingThreshold.coerceAtMost(Int.MAX_VALUE.toUInt()).toInt()).toMutableList()
        if (tiles.isNotEmpty()) tiles[0] = tiles[0].copy(hero = true)
        val (offset, len) = window
        val detail = tiles.mapIndexedNotNull { rank, tile ->
            val id = FfiTileId(tile.memberId, tile.kind)
            if (rank.toUInt() - offset < len || id in also) FfiTileRef(id, rank.toUInt()) else null
        }
        FfiTileRoster(tiles, detail)
    }

    fun setDetailWindow(offset: UInt, len: UInt, also: List<FfiTileId>) = synchronized(room) {
        window = offset to len
        this.also = also
        rosters.trySend(roster())
    }

    fun rosterChanged() = synchronized(room) { rosters.trySend(roster()) }

    fun setRankingThreshold(tiles: UInt) = synchronized(room) {
        rankingThreshold = tiles
        rosters.trySend(roster())
    }

    private fun checkConnected() {
        if (!connected) throw MediaFfiException.Disconnected(call.memberId)
    }

    fun publish(options: FfiPublishOptions): StandInLocalTrack = synchronized(room) {
        checkConnected()
        if (tracks.containsKey(options.kind)) throw MediaFfiException.InvalidInput("${options.kind} is already published")
        StandInLocalTrack(this, options.kind, options.muted).also {
            tracks[options.kind] = it
            localChanged()
        }
    }

    fun unpublish(kind: FfiStreamKind) = synchronized(room) {
        checkConnected()
        val track = tracks.remove(kind) ?: throw MediaFfiException.InvalidInput("$kind is not published")
        track.published = false
        localChanged()
    }

    fun setLocalMuted(kind: FfiStreamKind, muted: Boolean) = synchronized(room) {
        checkConnected()
        (tracks[kind] ?: throw MediaFfiException.InvalidInput("$kind is not published")).muted = muted
        localChanged()
    }

    private fun localChanged() {
        localState()?.let { localStates.trySend(it) }
        rosters.trySend(roster())
    }

    // Only the local member's streams can be received: they are what its tracks capture.
    fun audioStream(memberId: String, kind: FfiStreamKind): Channel<FfiAudioFrame>? = synchronized(room) {
        if (!connected || memberId != call.memberId || kind != FfiStreamKind.MICROPHONE) return null
        Channel<FfiAudioFrame>(Channel.UNLIMITED).also { audioStreams += it }
    }

    fun hasVideo(memberId: String, kind: FfiStreamKind) = synchronized(room) {
        connected && memberId == call.memberId && kind != FfiStreamKind.MICROPHONE && tracks.containsKey(kind)
    }

    fun delivered(kind: FfiStreamKind, frame: FfiAudioFrame?, bytes: Int) = synchronized(room) {
        val ref = FfiStreamRef(call.memberId, kind)
        val stats = received[ref] ?: FfiReceiveStats(0UL, 0UL)
        received[ref] = FfiReceiveStats(stats.framesReceived + 1UL, stats.bytesReceived + bytes.toULong())
        if (frame != null) audioStreams.forEach { it.trySend(frame) }
    }

    fun receiveStats(ref: FfiStreamRef): FfiReceiveStats? = synchronized(room) {
        received[ref] ?: FfiReceiveStats(0UL, 0UL).takeIf { hasVideo(ref.memberId, ref.kind) || tracks.containsKey(ref.kind) && ref.memberId == call.memberId }
    }

    fun disconnect() = synchronized(room) {
        connected = false
        room.sessions -= this
        tracks.values.forEach { it.published = false }
        tracks.clear()
        audioStreams.forEach { it.close() }
        events.close()
        rosters.close()
        localStates.close()
    }
}

internal class StandInLocalTrack(val session: StandInMediaSession, val kind: FfiStreamKind, var muted: Boolean) {
    var published = true
    private var frames = 0UL
    private var bytes = 0UL

    fun capture(data: ByteArray, audio: FfiAudioFrame?) {
        if (!published) throw MediaFfiException.Disconnected("$kind is not published")
        if (muted) return
        synchronized(this) {
            frames++
            bytes += data.size.toULong()
        }
        session.delivered(kind, audio, data.size)
    }

    fun sendStats(): FfiSendStats? = synchronized(this) {
        if (published) FfiSendStats(frames, bytes, emptyList()) else null
    }
}
