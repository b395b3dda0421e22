/*
 * A stand-in for the native matrix_rtc_ffi library (part of MatrixRtcFfiStandIn): the state of
 * clients, rooms and calls. A room subscribes through the client's MatrixBackend and learns from
 * its RoomSink which members joined which slot (membership state and sticky events), raised
 * hands (reactions and their redactions), declines, joined room members and encryption, and from
 * its ToDeviceSink the members' media keys. A call sends the local membership (a state event, or
 * a sticky event when stickyDurationMs is set) with a delayed leave kept alive, rings its callee
 * for a direct call, and moves its status Connecting, Calling, Connected, Ended.
 */
package org.gallarel.rtc

import com.sun.jna.Pointer
import java.util.Base64
import java.util.Random
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

internal const val DEFAULT_SLOT = "m.call#"
internal const val REACTION_TYPE = "m.reaction"
internal const val CALL_REACTION_TYPE = "m.rtc.reaction"
internal const val NOTIFICATION_TYPE = "m.rtc.notification"
internal const val DECLINE_TYPE = "m.rtc.decline"
internal const val KEYS_TYPE = "m.rtc.encryption_keys"
internal const val HAND = "\uD83D\uDD90\uFE0F"
internal const val RING_LIFETIME_MS = 30_000UL

internal fun now() = System.currentTimeMillis().toULong()

internal fun json(text: String): JsonObject = try {
    Json.parseToJsonElement(text).jsonObject
} catch (e: Exception) {
    JsonObject(emptyMap())
}

internal fun JsonObject.str(key: String): String? = (get(key) as? kotlinx.serialization.json.JsonPrimitive)?.contentOrNull

internal class StandInClient(val lib: MatrixRtcFfiStandIn, val backend: StandInBackend) {
    private val rooms = HashMap<String, StandInRoom>()

    fun room(roomId: String, options: FfiRoomOptions): StandInRoom {
        val (room, created) = synchronized(this) {
            rooms[roomId]?.let { it to false } ?: StandInRoom(this, roomId, options.memberEventType).also { rooms[roomId] = it } to true
        }
        if (created) room.subscribe()
        return room
    }

    fun drop(room: StandInRoom) = synchronized(this) { rooms.remove(room.roomId) }
}

internal class StandInRoom(val client: StandInClient, val roomId: String, val memberType: String) {
    val backend get() = client.backend
    val scope: CoroutineScope get() = client.lib.scope
    val slots = LinkedHashMap<String, Slot>()
    val calls = mutableListOf<StandInCall>()
    val sessions = mutableListOf<StandInMediaSession>()
    val memberKeys = LinkedHashMap<String, List<Int>>()
    var encrypted = false
    var joinedMembers: Set<String>? = null
    private val subscriptions = mutableListOf<Pointer>()

    class Member(val membership: JoinedMembership, val eventId: String)

    class Slot(val applicationType: String, val encryption: FfiSlotEncryption?) {
        var open = true
        val members = LinkedHashMap<String, Member>()
        val hands = LinkedHashMap<String, FfiRaisedHand>()
        val watchers = mutableListOf<Channel<List<JoinedMembership>>>()

        fun snapshot() = members.values.map { it.membership }
    }

    fun subscribe() {
        val lib = client.lib
        val sink = lib.newHandle(RoomSinkState(this))
        val subjects = FfiRoomSubjects(listOf(memberType), listOf(REACTION_TYPE, DECLINE_TYPE))
        subscriptions += backend.subscribeRoom(roomId, subjects, sink)
        subscriptions += backend.subscribeToDevice(listOf(KEYS_TYPE), lib.newHandle(ToDeviceSinkState(this)))
    }

    fun openSlot(slotId: String, applicationType: String, encryption: FfiSlotEncryption?) = synchronized(this) {
        if (slots[slotId]?.open != true) {
            slots[slotId] = Slot(applicationType, encryption)
        }
    }

    suspend fun closeSlot(slotId: String) {
        val (slot, inSlot) = synchronized(this) {
            val slot = slots[slotId]?.takeIf { it.open } ?: throw MatrixRtcFfiException.SlotClosed(slotId)
            slot.open = false
            slot to calls.filter { it.slot === slot }
        }
        inSlot.forEach { it.endRemotely(FfiCallEnd.SlotClosed, await = true) }
        synchronized(this) {
            slot.members.clear()
            slot.watchers.forEach { it.close() }
            slot.watchers.clear()
        }
    }

    fun openSlotOrThrow(slotId: String): Slot = synchronized(this) {
        slots[slotId]?.takeIf { it.open } ?: throw MatrixRtcFfiException.SlotClosed(slotId)
    }

    fun watch(slot: Slot): Channel<List<JoinedMembership>> = synchronized(this) {
        Channel<List<JoinedMembership>>(Channel.UNLIMITED).also {
            it.trySend(slot.snapshot())
            if (slot.open) slot.watchers += it else it.close()
        }
    }

    suspend fun join(params: FfiJoinSessionParams): StandInCall {
        val slotId = params.applicationSlotId ?: DEFAULT_SLOT
        val slot = synchronized(this) {
            if (params.applicationSlotId == null && slots[DEFAULT_SLOT]?.open != true) slots[DEFAULT_SLOT] = Slot("m.call", null)
            openSlotOrThrow(slotId)
        }
        val userId = backend.ownUserId()
        val deviceId = backend.ownDeviceId()
        val call = StandInCall(this, slot, slotId, "_${userId}_$deviceId", userId, deviceId, params)
        synchronized(this) { calls += call }
        try {
            call.start()
        } catch (e: Exception) {
            call.abandon()
            throw e
        }
        return call
    }

    suspend fun shutdown() {
        synchronized(this) { calls.toList() }.forEach { it.endRemotely(FfiCallEnd.ConnectionClosed("room shut down"), await = true) }
        synchronized(this) { subscriptions.toList().also { subscriptions.clear() } }.forEach { client.lib.cancelSubscription(it) }
        client.drop(this)
    }

    fun debugSnapshot(): String = synchronized(this) {
        buildJsonObject {
            put("room_id", roomId)
            put("encrypted", encrypted)
            putJsonObject("slots") {
                slots.forEach { (id, slot) ->
                    putJsonObject(id) {
                        put("application", slot.applicationType)
                        put("open", slot.open)
                        putJsonArray("members") { slot.members.keys.forEach { add(kotlinx.serialization.json.JsonPrimitive(it)) } }
                        putJsonArray("raised_hands") { slot.hands.keys.forEach { add(kotlinx.serialization.json.JsonPrimitive(it)) } }
                    }
                }
            }
            putJsonObject("keys") {
                memberKeys.forEach { (member, keys) -> putJsonArray(member) { keys.forEach { add(kotlinx.serialization.json.JsonPrimitive(it)) } } }
            }
        }.toString()
    }

    // A membership event: content with a slot_id joins that slot, any other content leaves.
    fun applyMembership(memberId: String, sender: String, eventId: String, content: JsonObject) {
        val slotId = content.str("slot_id")
        synchronized(this) {
            for ((id, slot) in slots) {
                if (id != slotId && slot.members.remove(memberId) != null) {
                    slot.hands.remove(memberId)
                    membersChanged(slot, memberId, false)
                }
            }
            val slot = slotId?.let { slots[it] }?.takeIf { it.open } ?: return
            val joined = !slot.members.containsKey(memberId)
            val membership = JoinedMembership(memberId, sender, content.str("device_id"), content.str("application") ?: slot.applicationType)
            slot.members[memberId] = Member(membership, eventId)
            membersChanged(slot, memberId, joined)
        }
    }

    private fun membersChanged(slot: Slot, memberId: String, joined: Boolean) {
        val snapshot = slot.snapshot()
        slot.watchers.forEach { it.trySend(snapshot) }
        calls.filter { it.slot === slot }.forEach { it.membersChanged(memberId, joined) }
    }

    fun onTimelineEvent(event: FfiEventIn) {
        val content = json(event.contentJson)
        val relation = content["m.relates_to"] as? JsonObject
        val target = relation?.str("event_id")
        when (event.eventType) {
            REACTION_TYPE -> if (relation?.str("key") == HAND) synchronized(this) {
                for (slot in slots.values) {
                    val member = slot.members.values.firstOrNull { it.eventId == target } ?: continue
                    if (member.membership.userId == event.sender) {
                        slot.hands[member.membership.memberId] = FfiRaisedHand(member.membership.memberId, event.sender, event.eventId, event.originServerTsMs)
                    }
                }
            }
            DECLINE_TYPE -> synchronized(this) { calls.toList() }.forEach { it.declined(event.sender, target) }
        }
    }

    fun onRedaction(eventId: String) = synchronized(this) {
        slots.values.forEach { slot -> slot.hands.values.removeAll { it.reactionEventId == eventId } }
    }

    // Media keys of a member, accepted only as the call's encryption settings allow.
    fun onToDeviceMessage(message: FfiToDeviceMessageIn) {
        if (message.eventType != KEYS_TYPE) return
        val content = json(message.contentJson)
        val memberId = content.str("member_id") ?: return
        val encryption = message.encryption
        val claimedDevice = content.str("device_id")
        val requireCrossSigned = synchronized(this) { calls.any { it.params.encryptionConfig?.requireCrossSignedSender == true } }
        val rejection = when {
            encryption == null || !encryption.encrypted -> FfiKeyRejection.Cleartext
            content.str("room_id") != roomId -> FfiKeyRejection.RoomMismatch(content.str("room_id") ?: "")
            encryption.senderDeviceId == null -> FfiKeyRejection.UnverifiableDevice
            claimedDevice != encryption.senderDeviceId -> FfiKeyRejection.DeviceMismatch(encryption.senderDeviceId!!, claimedDevice)
            requireCrossSigned && encryption.senderCrossSigned != true -> FfiKeyRejection.NotCrossSigned
            else -> null
        }
        synchronized(this) {
            val event = if (rejection == null) {
                val indices = (content["keys"]?.jsonArray ?: emptyList()).mapNotNull { (it as? JsonObject)?.get("index")?.jsonPrimitive?.intOrNull }
                memberKeys[memberId] = (memberKeys[memberId].orEmpty() + indices).distinct()
                FfiCallEvent.FrameEncryption(memberId, FfiFrameEncryptionDiagnostic.KeysInstalled(memberKeys[memberId]!!.map { it.toUShort() }))
            } else {
                FfiCallEvent.KeyRejected(message.sender, rejection)
            }
            sessions.forEach { it.event(event) }
        }
    }
}

internal class StandInCall(
    val room: StandInRoom,
    val slot: StandInRoom.Slot,
    val slotId: String,
    val memberId: String,
    val userId: String,
    val deviceId: String,
    val params: FfiJoinSessionParams,
) {
    private val backend get() = room.backend
    var status: FfiCallStatus = FfiCallStatus.Connecting
        private set
    private val watchers = mutableListOf<Channel<FfiCallStatus>>()
    val ended = CompletableDeferred<FfiLeaveReason>()
    var membershipEventId: String? = null
        private set
    private var delayId: String? = null
    private var keepAlive: Job? = null
    private var ringTimer: Job? = null
    private var ringEventId: String? = null
    private var lastReactionMs: ULong? = null
    private val mediaKey = ByteArray(16).also { Random().nextBytes(it) }

    val isLive get() = status !is FfiCallStatus.Ended

    private fun membershipContent() = buildJsonObject {
        put("member_id", memberId)
        put("slot_id", slotId)
        put("application", slot.applicationType)
        put("device_id", deviceId)
    }

    private fun leftContent() = buildJsonObject { put("member_id", memberId) }

    private suspend fun sendMembership(content: JsonObject): String {
        val sticky = params.stickyDurationMs
        return if (sticky != null) {
            backend.sendStickyEvent(room.roomId, room.memberType, content.toString(), sticky)
        } else {
            backend.sendStateEvent(room.roomId, room.memberType, memberId, content.toString())
        }
    }

    suspend fun start() {
        when (val transport = params.transport) {
            is FfiJoinTransport.Publish -> backend.openidToken()
            FfiJoinTransport.Advertised -> if (backend.rtcTransports().isNotEmpty()) backend.openidToken()
            FfiJoinTransport.ReceiveOnly -> Unit
        }
        params.keepAliveTimeoutMs?.let { timeout ->
            val id = backend.sendDelayedEvent(room.roomId, room.memberType, memberId, leftContent().toString(), timeout)
            delayId = id
            keepAlive = room.scope.launch {
                while (true) {
                    delay((timeout / 2UL).toLong().coerceAtLeast(1))
                    backend.restartDelayedEvent(room.roomId, id)
                }
            }
        }
        val content = membershipContent()
        val eventId = sendMembership(content)
        membershipEventId = eventId
        room.applyMembership(memberId, userId, eventId, content)
        when (val kind = params.kind) {
            FfiCallKind.Group -> setStatus(FfiCallStatus.Connected(now(), false))
            is FfiCallKind.Direct -> ring(kind.callee)
        }
        // The callee may have joined already.
        synchronized(room) { membersChanged(memberId, true) }
        val others = synchronized(room) { slot.snapshot().filter { it.memberId != memberId } }
        if (isLive) sendKeys(others)
    }

    private suspend fun ring(callee: String) {
        if (room.joinedMembers?.contains(callee) == false) {
            setStatus(FfiCallStatus.Ended(FfiCallEnd.RingNotSent))
            finish(FfiLeaveReason.CALL_ENDED)
            return
        }
        setStatus(FfiCallStatus.Calling(callee, FfiRingPhase.Sending, FfiMediaPhase.Connecting))
        val content = buildJsonObject {
            put("notification_type", "ring")
            put("lifetime", RING_LIFETIME_MS.toLong())
            putJsonObject("m.mentions") { putJsonArray("user_ids") { add(kotlinx.serialization.json.JsonPrimitive(callee)) } }
            putJsonObject("m.relates_to") {
                put("rel_type", "m.reference")
                put("event_id", membershipEventId)
            }
        }
        ringEventId = backend.sendRoomEvent(room.roomId, NOTIFICATION_TYPE, content.toString())
        synchronized(room) {
            if (status is FfiCallStatus.Calling) {
                setStatus(FfiCallStatus.Calling(callee, FfiRingPhase.Ringing(now(), RING_LIFETIME_MS), FfiMediaPhase.Connected(false)))
            }
        }
        ringTimer = room.scope.launch {
            delay(RING_LIFETIME_MS.toLong())
            if (status is FfiCallStatus.Calling) endRemotely(FfiCallEnd.Unanswered, await = false)
        }
    }

    // Called with the room's lock held.
    fun membersChanged(changedMember: String, joined: Boolean) {
        val current = status
        val others = slot.members.values.filter { it.membership.memberId != memberId }
        if (current is FfiCallStatus.Calling && others.any { it.membership.userId == current.callee }) {
            ringTimer?.cancel()
            setStatus(FfiCallStatus.Connected(now(), false))
        } else if (params.kind is FfiCallKind.Direct && current is FfiCallStatus.Connected && others.isEmpty()) {
            endRemotely(FfiCallEnd.OthersLeft, await = false)
        }
        if (changedMember != memberId && isLive) {
            room.sessions.filter { it.call === this }.forEach {
                it.event(
                    if (joined) {
                        FfiCallEvent.ParticipantJoined(changedMember, slot.members[changedMember]?.membership?.userId ?: "", slot.members.size.toUInt())
                    } else {
                        FfiCallEvent.ParticipantLeft(changedMember, slot.members.size.toUInt())
                    },
                )
            }
            if (joined) slot.members[changedMember]?.membership?.let { m -> room.scope.launch { sendKeys(listOf(m)) } }
        }
    }

    fun declined(sender: String, notificationId: String?) {
        val current = status
        if (current is FfiCallStatus.Calling && current.callee == sender && notificationId == ringEventId) {
            endRemotely(FfiCallEnd.Declined, await = false)
        }
    }

    // Hands the local media key to members' devices, when the room is encrypted.
    private suspend fun sendKeys(to: List<JoinedMembership>) {
        val recipients = to.mapNotNull { m -> m.deviceId?.let { FfiToDeviceRecipient(m.userId, it) } }
        if (!room.encrypted || recipients.isEmpty() || params.encryptionConfig?.manageMediaKeys == false) return
        val content = buildJsonObject {
            put("room_id", room.roomId)
            put("member_id", memberId)
            put("device_id", deviceId)
            putJsonArray("keys") {
                add(buildJsonObject {
                    put("index", 0)
                    put("key", Base64.getEncoder().encodeToString(mediaKey))
                })
            }
        }
        backend.sendToDeviceMessage(recipients, KEYS_TYPE, content.toString())
    }

    private fun setStatus(value: FfiCallStatus) = synchronized(room) {
        status = value
        watchers.forEach {
            it.trySend(value)
            if (value is FfiCallStatus.Ended) it.close()
        }
    }

    fun watch(): Channel<FfiCallStatus> = synchronized(room) {
        Channel<FfiCallStatus>(Channel.UNLIMITED).also {
            it.trySend(status)
            if (isLive) watchers += it else it.close()
        }
    }

    fun checkLive() {
        if (!isLive) throw MatrixRtcFfiException.CallOver(memberId)
    }

    suspend fun leave(reason: FfiLeaveReason, end: FfiCallEnd) {
        synchronized(room) {
            checkLive()
            setStatus(FfiCallStatus.Ended(end))
        }
        finish(reason)
    }

    fun endRemotely(end: FfiCallEnd, await: Boolean): Job? {
        val job = room.scope.launch {
            try {
                leave(FfiLeaveReason.CALL_ENDED, end)
            } catch (e: Exception) {
                // Already ended, or the backend failed: the call is over either way.
            }
        }
        return job.takeIf { await }
    }

    private suspend fun finish(reason: FfiLeaveReason) {
        keepAlive?.cancel()
        ringTimer?.cancel()
        try {
            val eventId = membershipEventId
            if (eventId != null) {
                val left = leftContent()
                room.applyMembership(memberId, userId, sendMembership(left), left)
            }
            delayId?.let { backend.cancelDelayedEvent(room.roomId, it) }
        } finally {
            synchronized(room) {
                room.calls -= this
                slot.hands.remove(memberId)
            }
            ended.complete(reason)
        }
    }

    fun abandon() {
        keepAlive?.cancel()
        ringTimer?.cancel()
        synchronized(room) { room.calls -= this }
    }

    suspend fun raiseHand() {
        checkLive()
        if (synchronized(room) { slot.hands.containsKey(memberId) }) return
        val content = buildJsonObject {
            putJsonObject("m.relates_to") {
                put("rel_type", "m.annotation")
                put("event_id", membershipEventId)
                put("key", HAND)
            }
        }
        val eventId = backend.sendRoomEvent(room.roomId, REACTION_TYPE, content.toString())
        synchronized(room) { slot.hands[memberId] = FfiRaisedHand(memberId, userId, eventId, now()) }
        handsChanged()
    }

    // The media sessions of the slot send their rosters anew, hands first.
    private fun handsChanged() = synchronized(room) { room.sessions.filter { it.call.slot === slot }.forEach { it.rosterChanged() } }

    suspend fun lowerHand() {
        checkLive()
        val hand = synchronized(room) { slot.hands.remove(memberId) } ?: return
        handsChanged()
        backend.redactEvent(room.roomId, hand.reactionEventId, null)
    }

    fun raisedHands(): List<FfiRaisedHand> = synchronized(room) { slot.hands.values.sortedBy { it.raisedAtMs } }

    suspend fun sendReaction(emoji: String, name: String): String {
        checkLive()
        val config = params.reactions ?: FfiReactionsConfig()
        if (!config.enabled) throw MatrixRtcFfiException.Reaction("reactions are disabled")
        val time = now()
        synchronized(room) {
            val last = lastReactionMs
            if (last != null && time - last < config.sendCooldownMs) {
                throw MatrixRtcFfiException.Reaction("cooling down for ${config.sendCooldownMs - (time - last)} ms")
            }
            lastReactionMs = time
        }
        val content = buildJsonObject {
            put("emoji", emoji)
            put("name", name)
            putJsonObject("m.relates_to") {
                put("rel_type", "m.reference")
                put("event_id", membershipEventId)
            }
        }
        return backend.sendRoomEvent(room.roomId, CALL_REACTION_TYPE, content.toString())
    }

    fun memberCount() = synchronized(room) { slot.members.size.toULong() }
}

// The sinks the backend pushes a room's traffic into.
internal class RoomSinkState(val room: StandInRoom) {
    fun onEncryption(encrypted: Boolean) = synchronized(room) { room.encrypted = encrypted }

    fun onJoinedMembers(userIds: List<String>) = synchronized(room) { room.joinedMembers = userIds.toSet() }

    fun onRedaction(eventId: String) = room.onRedaction(eventId)

    fun onStateEvents(eventType: String, events: List<FfiEventIn>) {
        if (eventType == room.memberType) events.forEach(::onMembership)
    }

    fun onStickyEvents(events: List<FfiEventIn>) = events.filter { it.eventType == room.memberType }.forEach(::onMembership)

    fun onTimelineEvents(events: List<FfiEventIn>) = events.forEach(room::onTimelineEvent)

    private fun onMembership(event: FfiEventIn) {
        val content = json(event.contentJson)
        val memberId = event.stateKey ?: content.str("member_id") ?: return
        room.applyMembership(memberId, event.sender, event.eventId, content)
    }
}

internal class ToDeviceSinkState(val room: StandInRoom) {
    fun onToDeviceMessage(message: FfiToDeviceMessageIn) = room.onToDeviceMessage(message)
}
