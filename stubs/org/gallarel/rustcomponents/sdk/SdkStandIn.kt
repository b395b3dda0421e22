/*
 * Part of the stand-in for the native matrix_sdk_ffi library (the Matrix client SDK), used where
 * that library is absent: the state it keeps in place of a homeserver and a synced session. Rooms
 * have members, encryption, state and sent events; callers (tests, or a host without the native
 * library) start a session with its rooms here and get a room list service handle back. Its
 * accounts (addAccount) are what password logins check; it gives out access tokens at login
 * (or addAccessToken) and refuses any other token when a stored session is restored.
 */
package org.gallarel.rustcomponents.sdk

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

class StandInRoom(
    val id: String,
    var name: String,
    members: Map<String, MembershipState>,
    var encrypted: Boolean = false,
    powerLevels: Map<String, Long> = emptyMap(),
) {
    internal val members = LinkedHashMap(members)
    internal val userLevels = LinkedHashMap(powerLevels)
    internal var levels = DEFAULT_LEVELS.copy()
    internal val eventLevels = LinkedHashMap<FfiTimelineEventType, Long>()
    internal var notificationsRoom = 50L
    internal val state = LinkedHashMap<Pair<String, String>, String>()
    internal val events = LinkedHashMap<String, StandInEvent>()
    internal val infoListeners = CopyOnWriteArrayList<(RoomInfo) -> Unit>()
    internal val timelineListeners = CopyOnWriteArrayList<() -> Unit>()
    internal val pinned = LinkedHashSet<String>()
    internal val receipts = LinkedHashMap<String, Pair<String, ULong>>()
    internal var fullyRead: String? = null
    internal var rawName: String? = null
    internal var topic: String? = null
    internal var avatarUrl: String? = null
    internal var canonicalAlias: String? = null
    internal var altAliases = listOf<String>()
    internal var visibility = RoomVisibility.PRIVATE
    internal var joinRule: JoinRule? = null
    internal var historyVisibility: RoomHistoryVisibility = RoomHistoryVisibility.Shared
    internal var isDirect = false
    internal var isSpace = false
    internal var sendQueueEnabled = true
    internal var markedUnread = false
    internal var roomKeyGeneration = 0
    internal var liveShare: String? = null
    internal val tags = LinkedHashMap<String, Double?>()
    internal val drafts = HashMap<String?, ComposerDraft>()
    internal val threadSubscriptions = HashMap<String, ThreadSubscription>()
    internal val displayNames = HashMap<String, String>()
    internal val avatars = HashMap<String, String>()
    internal val memberSenders = HashMap<String, String>()
    internal val typingUsers = LinkedHashSet<String>()
    internal val eventListeners = CopyOnWriteArrayList<(Pair<String, StandInEvent>) -> Unit>()
    internal val declineListeners = CopyOnWriteArrayList<(Pair<String, String>) -> Unit>()
    internal val identityListeners = CopyOnWriteArrayList<(List<IdentityStatusChange>) -> Unit>()
    internal val typingListeners = CopyOnWriteArrayList<(List<String>) -> Unit>()

    // Adds an event (a state event also sets the state) and tells the event listeners. A name or topic
    // event names the room anew (an empty one takes it away), as the room list and the room's info tell.
    internal fun addEvent(id: String, e: StandInEvent) {
        events[id] = e
        if (e.stateKey != null) state[e.type to e.stateKey] = e.content
        val field = mapOf("m.room.name" to "name", "m.room.topic" to "topic")[e.type]?.takeIf { e.stateKey == "" }
        val value = field?.let { runCatching { org.json.JSONObject(e.content).optString(it) }.getOrNull()?.ifEmpty { null } }
        if (field == "name") rawName = value else if (field == "topic") topic = value
        eventListeners.forEach { it(id to e) }
        if (field != null) changed() else SdkStandIn.roomsChanged()
    }

    // The room's state events of a type, each with the last event that set it (none for state set without an event).
    internal fun stateEvents(type: String) = state.filterKeys { it.first == type }.map { (k, v) ->
        val (id, e) = events.entries.lastOrNull { (_, e) -> e.type == k.first && e.stateKey == k.second }?.toPair() ?: ("" to null)
        RoomStateEvent(k.first, k.second, v, id, e?.sender ?: "", e?.timestamp ?: 0UL)
    }

    // A string field of the content of a state event with an empty state key.
    internal fun stateValue(type: String, field: String) =
        state[type to ""]?.let { Regex("$field\"\\s*:\\s*\"([^\"]*)\"").find(it)?.groupValues?.get(1) }

    // Users with a live call membership: call member state events with content.
    internal fun callParticipants() =
        state.filter { (k, v) -> k.first == "org.matrix.msc3401.call.member" && v.trim() != "{}" }.keys.map { it.second.removePrefix("_").substringBefore("_") }.distinct()

    // Events relating to an event by one of the given kinds (any kind when none is given).
    internal fun related(eventId: String, kinds: List<RelationType>): List<String> {
        val names = (kinds.ifEmpty { RelationType.entries }).map { mapOf(RelationType.ANNOTATION to "m.annotation", RelationType.REFERENCE to "m.reference", RelationType.REPLACEMENT to "m.replace", RelationType.THREAD to "m.thread").getValue(it) }
        return events.filter { (_, e) -> names.any { n -> e.content.contains("\"rel_type\":\"$n\"") } && e.content.contains("\"event_id\":\"$eventId\"") }.keys.toList()
    }

    internal fun tag(name: String, other: String, on: Boolean, order: Double?) {
        if (on) {
            tags[name] = order
            tags.remove(other)
        } else {
            tags.remove(name)
        }
    }

    internal fun typing(userId: String, on: Boolean) {
        if (if (on) typingUsers.add(userId) else typingUsers.remove(userId)) typingListeners.forEach { it(typingUsers.toList()) }
    }

    internal fun sticky(): List<StickyEvent> {
        val now = System.currentTimeMillis().toULong()
        return events.filter { (_, e) -> e.stickyMs != null && e.timestamp + e.stickyMs > now }.map { (id, e) -> StickyEvent(id, e.type, e.content, e.stickyMs!!) }
    }

    internal fun knocks() = members.filterValues { it == MembershipState.Knock }.keys.map { KnockRequest(id, it, displayNames[it], avatars[it], null, null, false) }

    companion object {
        internal val DEFAULT_LEVELS = RoomPowerLevelsValues(50, 0, 50, 50, 0, 50, 0, 50, 50, 50, 50, 0, 0)
    }

    internal fun info() = RoomInfo(
        if (encrypted) uniffi.matrix_sdk_base.EncryptionState.ENCRYPTED else uniffi.matrix_sdk_base.EncryptionState.NOT_ENCRYPTED,
        members.values.count { it == MembershipState.Join }.toULong(),
        joinRule,
        historyVisibility,
    )

    internal fun changed() {
        val info = info()
        infoListeners.forEach { it(info) }
        SdkStandIn.roomsChanged()
    }

    // A text message that [sender] sent to the room at [timestamp] (ms, its server's time); the room's timelines show it.
    fun addMessage(sender: String, body: String, timestamp: Long = System.currentTimeMillis()) {
        addEvent("\$${id.drop(1)}_${events.size}", StandInEvent("m.room.message", "{\"body\":${TimelineObject.json(body)}}", null, null).also { it.sender = sender; it.timestamp = timestamp.toULong() })
        timelineListeners.forEach { it() }
    }

    // A state event of [type] at [stateKey] that [sender] set in the room.
    fun addStateEvent(sender: String, type: String, stateKey: String, content: String) =
        addEvent("\$${id.drop(1)}_${events.size}", StandInEvent(type, content, stateKey, null).also { it.sender = sender })

    // While set, the own user's sends to this room fail: they stay in the timeline as failed, and resending one fails
    // too; once it is cleared, a resend sends them.
    var failSends = false

    // A location (an m.location message at the geo: URI [geoUri]) that [sender] shared in the room.
    fun addLocation(sender: String, body: String, geoUri: String) {
        addEvent("\$${id.drop(1)}_${events.size}", StandInEvent("m.room.message", "{\"msgtype\":\"m.location\",\"body\":${TimelineObject.json(body)},\"geo_uri\":${TimelineObject.json(geoUri)}}", null, null).also { it.sender = sender })
        timelineListeners.forEach { it() }
    }

    // A file ([msgType] m.file, m.image, m.video or m.audio) named [filename] that [sender] sent to the room; its [bytes]
    // go to the homeserver's media repository, which the message's url names.
    fun addFile(sender: String, filename: String, msgType: String = "m.file", bytes: ByteArray = ByteArray(0)) {
        val url = TimelineObject.json(SdkStandIn.upload(bytes))
        addEvent("\$${id.drop(1)}_${events.size}", StandInEvent("m.room.message", "{\"msgtype\":\"$msgType\",\"body\":${TimelineObject.json(filename)},\"filename\":${TimelineObject.json(filename)},\"url\":$url}", null, null).also { it.sender = sender })
        timelineListeners.forEach { it() }
    }
}

internal class StandInEvent(val type: String, val content: String, val stateKey: String?, val stickyMs: ULong?) {
    var redactedBecause: String? = null
    var timestamp = System.currentTimeMillis().toULong()
    var sender: String? = null
    // A room message sent through a timeline: its msgtype and content, and the event it replies to.
    var message: MessageType? = null
    var inReplyTo: String? = null
    // Reaction keys with the users who reacted, and the revisions of an edited message.
    val reactions = LinkedHashMap<String, MutableList<String>>()
    val edits = mutableListOf<EditRevisionRecord>()
    // Sent while the room's sends failed, and not resent since.
    var sendFailed = false
    // The mxc:// URL of an uploaded file's bytes.
    var mediaUrl: String? = null
}

internal class StandInSession(val ownUserId: String, rooms: List<StandInRoom>) {
    val rooms = LinkedHashMap<String, StandInRoom>().apply { rooms.forEach { put(it.id, it) } }
    var state = RoomListServiceState.INITIAL
    val stateListeners = CopyOnWriteArrayList<(RoomListServiceState) -> Unit>()
    val subscriptions = LinkedHashSet<String>()
    private val nextEvent = AtomicLong(1)
    val ignored = LinkedHashSet<String>()
    val directory = HashMap<String, String>()
    val reports = mutableListOf<List<String?>>()

    fun forget(room: StandInRoom) {
        val own = room.members[ownUserId]
        if (own != null && own != MembershipState.Leave && own != MembershipState.Ban) throw matrixError("M_UNKNOWN", "$ownUserId is still in ${room.id}")
        rooms.remove(room.id)
        SdkStandIn.roomsChanged()
    }

    fun newEventId() = "\$standin${nextEvent.getAndIncrement()}"

    fun room(id: String): StandInRoom {
        if (!id.startsWith("!")) throw StandInFailure(FfiConverterTypeRoomListError.lower(RoomListException.InvalidRoomId("not a room id: $id")))
        return rooms[id] ?: throw StandInFailure(FfiConverterTypeRoomListError.lower(RoomListException.RoomNotFound(id)))
    }

    fun moveTo(new: RoomListServiceState) {
        if (state != new) {
            state = new
            stateListeners.forEach { it(new) }
        }
    }
}

// A failure answered with a typed error: the lowered error goes into the call status.
internal class StandInFailure(val errorBuf: RustBuffer.ByValue) : Exception()

internal fun matrixError(code: String, message: String) =
    StandInFailure(FfiConverterTypeClientError.lower(ClientException.MatrixApi(code, message)))

object SdkStandIn {
    internal val objects = ConcurrentHashMap<Long, Any>()
    private val nextHandle = AtomicLong(1)

    internal fun insert(obj: Any): Long = nextHandle.getAndIncrement().also { objects[it] = obj }

    // A message search over the session of a room list service handle, giving pageSize results a page.
    fun searchService(roomListService: Long, pageSize: Int): Long =
        insert(SearchObject((objects.getValue(roomListService) as RoomListServiceObject).session, pageSize))

    // The end-to-end encryption state (key backup, recovery, dehydrated devices) of the session of a room list service handle.
    fun encryption(roomListService: Long): Long =
        insert(EncryptionObject((objects.getValue(roomListService) as RoomListServiceObject).session))

    // The notification settings (push rules) of the session of a room list service handle.
    fun notificationSettings(roomListService: Long): Long =
        insert(NotificationSettingsObject((objects.getValue(roomListService) as RoomListServiceObject).session))

    // Starts a session for ownUserId holding the given rooms; returns a RoomListService handle.
    fun roomListService(ownUserId: String, rooms: List<StandInRoom>): Long =
        insert(RoomListServiceObject(StandInSession(ownUserId, rooms)))

    // Each account's state on the homeserver (its rooms), made when first asked for.
    private val sessions = ConcurrentHashMap<String, StandInSession>()

    internal fun session(userId: String): StandInSession = sessions.getOrPut(userId) { StandInSession(userId, emptyList()) }

    // A room of any account on the homeserver.
    internal fun room(id: String): StandInRoom? = sessions.values.firstNotNullOfOrNull { it.rooms[id] }

    // Whether the homeserver knows a user: an account, a session, or a member of one of its rooms.
    internal fun knows(userId: String) =
        accounts.containsKey(userId) || userId in accessTokens.values || sessions.values.any { it.ownUserId == userId || it.rooms.values.any { r -> userId in r.members } }

    // The homeserver's media repository: uploaded bytes by their mxc:// URL.
    internal val media = ConcurrentHashMap<String, ByteArray>()

    // Keeps uploaded bytes; gives their URL.
    internal fun upload(bytes: ByteArray): String = "mxc://example.org/media${media.size}".also { media[it] = bytes }

    // Puts a room into an account's session on the homeserver; its clients' room lists show it.
    fun addRoom(userId: String, room: StandInRoom) {
        session(userId).rooms[room.id] = room
        roomsChanged()
    }

    // The live room lists (their dynamic entries controllers), told of each change to the rooms they show.
    internal val roomLists = CopyOnWriteArrayList<ControllerObject>()

    internal fun roomsChanged() = roomLists.forEach { it.refresh() }

    // The homeserver's accounts (user id to password) and the access tokens it gave out (token to user id).
    internal val accounts = ConcurrentHashMap<String, String>()
    internal val accessTokens = ConcurrentHashMap<String, String>()
    private val random = java.security.SecureRandom()

    internal val syncServices = CopyOnWriteArrayList<SyncServiceObject>()
    internal val failingStarts = ConcurrentHashMap<String, Int>()

    // The homeserver breaks the running syncs of a user's sessions (they end in the error state), and
    // refuses the next [refusedStarts] starts of their syncs.
    fun failSync(userId: String, refusedStarts: Int = 0) {
        failingStarts[userId] = refusedStarts
        syncServices.filter { it.userId == userId && it.state == SyncServiceState.RUNNING }.forEach { it.moveTo(SyncServiceState.ERROR) }
    }

    // Registers an account on the homeserver of its user id (@name:server).
    fun addAccount(userId: String, password: String) {
        accounts[userId] = password
    }

    // Gives out an access token for an account's session, as a login does.
    fun addAccessToken(userId: String, accessToken: String) {
        accessTokens[accessToken] = userId
    }

    // A password login: the user id is the user name on the homeserver's server name, unless a full
    // id is given. A wrong password or an unknown user is refused as the Matrix API does.
    internal fun login(homeserverUrl: String, username: String, password: String): Session {
        val serverName = homeserverUrl.substringAfter("://").trimEnd('/')
        val userId = if (username.startsWith("@")) username else "@$username:$serverName"
        if (accounts[userId] != password) throw matrixError("M_FORBIDDEN", "Invalid username or password")
        return newSession(userId, homeserverUrl)
    }

    // A new device's session for an account, with an access token of its own.
    internal fun newSession(userId: String, homeserverUrl: String): Session {
        val token = ByteArray(24).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
        addAccessToken(userId, token)
        val deviceId = (1..10).map { ('A'..'Z').random() }.joinToString("")
        return Session(token, null, userId, deviceId, homeserverUrl, null, SlidingSyncVersion.NATIVE)
    }

    // The rendezvous sessions that signed-in devices opened for a QR code login: the rendezvous URL
    // to the session of the device that waits there for a new device.
    internal val rendezvous = ConcurrentHashMap<String, Session>()

    // The homeserver's public room directory: every account's rooms whose visibility is public.
    internal fun publicRooms(): List<StandInRoom> =
        sessions.values.flatMap { it.rooms.values }.filter { it.visibility == RoomVisibility.PUBLIC }.distinctBy { it.id }

    // The homeserver's profiles: display names by user id.
    val displayNames = ConcurrentHashMap<String, String>()

    // A room of the homeserver by its id or one of its aliases (published in a room directory, canonical or alternative).
    internal fun homeserverRoom(idOrAlias: String): StandInRoom =
        room(sessions.values.firstNotNullOfOrNull { it.directory[idOrAlias] } ?: idOrAlias)
            ?: sessions.values.flatMap { it.rooms.values }.firstOrNull { it.canonicalAlias == idOrAlias || idOrAlias in it.altAliases }
            ?: throw matrixError("M_NOT_FOUND", "Room $idOrAlias not found")

    // The QR logins that sessions grant to other devices, newest last.
    internal val grants = CopyOnWriteArrayList<StandInGrant>()

    // The other device, a new mobile, scans the code that a session shows to grant it a login; it then
    // shows the check code to type on the granting device (checkCode).
    fun scanGrantCode(bytes: ByteArray) {
        grants.last { it.qrCode?.contentEquals(bytes) == true }.step("scanned")
    }

    // The check code that the other device shows (the one it scanned the granting device's code for).
    val checkCode get() = grants.last().checkCode

    // The other device, a desktop whose code the granting device scanned, is given the check code shown
    // there; whether it was the right one.
    fun enterCheckCode(code: UByte) = runCatching { grants.last { it.qrCode == null }.check(code) }.isSuccess

    // The HTTP pushers each user registered (set_http_pusher): where the homeserver sends its pushes.
    data class Pusher(val pushkey: String, val appId: String, val url: String)
    val pushers = ConcurrentHashMap<String, CopyOnWriteArrayList<Pusher>>()
}

// The sync of a client's session: its state, told to the observers on each change. A start fails
// while the homeserver refuses starts (failSync).
internal class SyncServiceObject(val client: ClientObject) {
    val userId get() = client.session.userId
    var state = SyncServiceState.IDLE
    val listeners = CopyOnWriteArrayList<(SyncServiceState) -> Unit>()

    fun moveTo(new: SyncServiceState) {
        if (state != new) {
            state = new
            listeners.forEach { it(new) }
        }
    }

    fun start() {
        val refused = (SdkStandIn.failingStarts.computeIfPresent(userId) { _, n -> n - 1 } ?: -1) >= 0
        moveTo(if (refused) SyncServiceState.ERROR else SyncServiceState.RUNNING)
    }
}

// A signed-in client: its session.
internal class ClientObject(val session: Session) {
    // The account's state on the homeserver.
    val standIn get() = SdkStandIn.session(session.userId)
}

// A snapshot of a room's power levels, answering who may do what.
internal class PowerLevelsObject(val ownUserId: String, room: StandInRoom) {
    val users = LinkedHashMap(room.userLevels)
    val levels = room.levels.copy()
    val events = LinkedHashMap(room.eventLevels)
    val notificationsRoom = room.notificationsRoom

    fun level(userId: String): Long {
        if (!userId.startsWith("@") || !userId.contains(":")) {
            throw StandInFailure(FfiConverterTypeClientError.lower(ClientException.Generic("invalid user id: $userId", null)))
        }
        return users[userId] ?: levels.usersDefault
    }

    fun messageLevel(type: uniffi.ruma_events.MessageLikeEventType) = events[FfiTimelineEventType.MessageLike(type)] ?: levels.eventsDefault

    fun stateLevel(type: uniffi.ruma_events.StateEventType) = events[FfiTimelineEventType.State(type)] ?: levels.stateDefault
}

internal class SearchObject(val session: StandInSession, val pageSize: Int) {
    var query: String? = null
    var matches = listOf<SearchServiceResult>()
    var shown = 0
    var state: uniffi.matrix_sdk_ui.SearchServicePaginationState = uniffi.matrix_sdk_ui.SearchServicePaginationState.Idle(false)
    val stateListeners = CopyOnWriteArrayList<(uniffi.matrix_sdk_ui.SearchServicePaginationState) -> Unit>()
    val resultListeners = CopyOnWriteArrayList<(SearchServiceResultsUpdate) -> Unit>()

    fun moveTo(new: uniffi.matrix_sdk_ui.SearchServicePaginationState) {
        state = new
        stateListeners.forEach { it(new) }
    }

    // Messages whose content holds the query, newest first.
    fun search(q: String) =
        session.rooms.values.flatMap { room ->
            room.events.filter { (_, e) -> e.type == "m.room.message" && e.redactedBecause == null && e.content.contains(q, ignoreCase = true) }
                .map { (id, _) -> SearchServiceResult(room.id, id) }
        }.sortedByDescending { it.eventId.removePrefix("\$standin").toLong() }
}

// The threads of a room, shown pageSize at a time, newest thread first.
internal class ThreadListObject(val session: StandInSession, val room: StandInRoom, val pageSize: Int) {
    var shown = 0
    var state: uniffi.matrix_sdk_ui.ThreadListPaginationState = uniffi.matrix_sdk_ui.ThreadListPaginationState.Idle(false)
    val stateListeners = CopyOnWriteArrayList<(uniffi.matrix_sdk_ui.ThreadListPaginationState) -> Unit>()
    val itemListeners = CopyOnWriteArrayList<(List<ThreadListItem>) -> Unit>()
    private val threadRoot = Regex("\"rel_type\"\\s*:\\s*\"m\\.thread\"[^}]*\"event_id\"\\s*:\\s*\"([^\"]+)\"|\"event_id\"\\s*:\\s*\"([^\"]+)\"[^}]*\"rel_type\"\\s*:\\s*\"m\\.thread\"")
    private val body = Regex("\"body\"\\s*:\\s*\"([^\"]*)\"")

    fun moveTo(new: uniffi.matrix_sdk_ui.ThreadListPaginationState) {
        state = new
        stateListeners.forEach { it(new) }
    }

    private fun event(id: String, e: StandInEvent) = ThreadListItemEvent(
        id, e.timestamp, session.ownUserId, ProfileDetails.Unavailable, true,
        if (e.redactedBecause != null) TimelineItemContent.Redacted else TimelineItemContent.MsgLike(e.type, body.find(e.content)?.groupValues?.get(1)),
    )

    fun threads(): List<ThreadListItem> {
        val replies = LinkedHashMap<String, MutableList<String>>()
        room.events.forEach { (id, e) ->
            val m = threadRoot.find(e.content) ?: return@forEach
            replies.getOrPut(m.groupValues[1].ifEmpty { m.groupValues[2] }) { mutableListOf() } += id
        }
        return replies.entries.filter { room.events.containsKey(it.key) }.reversed().map { (root, ids) ->
            ThreadListItem(event(root, room.events.getValue(root)), event(ids.last(), room.events.getValue(ids.last())), ids.size.toUInt())
        }
    }

    fun items() = threads().take(shown)
}

// A session's encryption: its identity keys, key backup, recovery key and dehydrated device.
internal class EncryptionObject(val session: StandInSession) {
    private val random = java.security.SecureRandom()
    val curve25519 = newKey(32)
    val ed25519 = newKey(32)
    var backup = BackupState.UNKNOWN
    var recovery = RecoveryState.DISABLED
    var verification = VerificationState.UNVERIFIED
    var recoveryKey: String? = null
    var dehydratedDevice: String? = null
    var pickleKey: String? = null
    var dehydrating = false
    val backupListeners = CopyOnWriteArrayList<(BackupState) -> Unit>()
    val recoveryListeners = CopyOnWriteArrayList<(RecoveryState) -> Unit>()
    val verificationListeners = CopyOnWriteArrayList<(VerificationState) -> Unit>()
    val dehydratedListeners = CopyOnWriteArrayList<(DehydratedDeviceEvent) -> Unit>()

    fun newKey(bytes: Int): String = java.util.Base64.getEncoder().withoutPadding().encodeToString(ByteArray(bytes).also { random.nextBytes(it) })

    // A recovery key is 48 random bytes, shown in groups of four characters.
    fun newRecoveryKey() = newKey(48).chunked(4).joinToString(" ")

    fun moveBackup(new: BackupState) {
        backup = new
        backupListeners.forEach { it(new) }
    }

    fun moveRecovery(new: RecoveryState) {
        recovery = new
        recoveryListeners.forEach { it(new) }
    }

    fun moveVerification(new: VerificationState) {
        verification = new
        verificationListeners.forEach { it(new) }
    }

    fun checkKey(key: String) {
        if (recoveryKey == null) throw StandInFailure(FfiConverterTypeRecoveryError.lower(RecoveryException.SecretStorage("no recovery key is set up")))
        if (key.filterNot { it.isWhitespace() } != recoveryKey!!.filterNot { it.isWhitespace() }) {
            throw StandInFailure(FfiConverterTypeRecoveryError.lower(RecoveryException.SecretStorage("the recovery key is wrong")))
        }
    }
}

internal class UserIdentityObject(val userId: String)

internal class IdentityResetObject(val encryption: EncryptionObject)

internal class PushRule(val kind: RuleKind, val actions: List<Action>, val conditions: List<PushCondition>)

// Push rules of an account: default modes per kind of room, per-room modes and custom rules.
internal class NotificationSettingsObject(val session: StandInSession) {
    val defaults = HashMap<Pair<Boolean, Boolean>, RoomNotificationMode>()
    val roomModes = LinkedHashMap<String, RoomNotificationMode>()
    val rules = LinkedHashMap<String, PushRule>()
    val enabled = HashMap<String, Boolean>()
    // Whether the homeserver supports push rules that decide on encrypted events.
    var homeserverPushesEncrypted = true
    var delegate: (() -> Unit)? = null

    fun default(encrypted: Boolean, oneToOne: Boolean) = defaults[encrypted to oneToOne] ?: RoomNotificationMode.ALL_MESSAGES

    fun isEnabled(rule: String) = enabled[rule] ?: true

    fun changed() {
        delegate?.invoke()
    }

    fun rawRules(): String {
        val custom = rules.entries.joinToString(",") { (id, r) -> "{\"rule_id\":\"$id\",\"kind\":\"${r.kind.name.lowercase()}\",\"actions\":${r.actions.size},\"conditions\":${r.conditions.size}}" }
        val rooms = roomModes.entries.joinToString(",") { (id, m) -> "{\"rule_id\":\"$id\",\"kind\":\"room\",\"mode\":\"${m.name.lowercase()}\"}" }
        val toggles = listOf(".m.rule.call", ".m.rule.invite_for_me", ".m.rule.is_room_mention", ".m.rule.is_user_mention")
            .joinToString(",") { "{\"rule_id\":\"$it\",\"enabled\":${isEnabled(it)}}" }
        return "{\"global\":[${listOf(custom, rooms, toggles).filter { it.isNotEmpty() }.joinToString(",")}]}"
    }
}

internal class RoomListServiceObject(val session: StandInSession)
internal class RoomListObject(val session: StandInSession)
internal class RoomObject(val session: StandInSession, val room: StandInRoom)
internal class MessageContentObject(val message: MessageType)
// An event of a timeline, by id: behind lazy item providers and timeline events.
// An event by its id; a timeline item's also names its room, as event ids of separate sessions may be alike.
internal class EventRefObject(val eventId: String, val room: StandInRoom? = null)
internal class JoinHandleObject(val eventId: String)

// A room's timeline: its events as items, newest last, with reactions, edits and read receipts folded in.
internal class TimelineObject(val session: StandInSession, val room: StandInRoom, val eventTypes: List<String>? = null) {
    private val body = Regex("\"body\"\\s*:\\s*\"([^\"]*)\"")

    fun ids() = room.events.filter { (_, e) -> e.stateKey == null && e.type != "m.room.redaction" && eventTypes?.contains(e.type) != false }.keys.toList()

    fun event(id: String) = room.events[id] ?: throw matrixError("M_NOT_FOUND", "Event not found: $id")

    fun ownEvent(id: String): StandInEvent {
        val e = event(id)
        if (e.sender != session.ownUserId || e.redactedBecause != null) throw matrixError("M_FORBIDDEN", "can't change $id")
        return e
    }

    fun content(e: StandInEvent): TimelineItemContent =
        if (e.redactedBecause != null) TimelineItemContent.Redacted else TimelineItemContent.MsgLike(e.type, e.message?.let(::bodyOf) ?: body.find(e.content)?.groupValues?.get(1))

    fun item(id: String): EventTimelineItem {
        val e = event(id)
        val own = e.sender == session.ownUserId
        return EventTimelineItem(
            true, EventOrTransactionId.EventId(id), e.sender ?: session.ownUserId, ProfileDetails.Unavailable, null, null, own,
            own && e.message != null && e.redactedBecause == null, content(e),
            e.reactions.map { (key, users) -> Reaction(key, users.map { ReactionSenderData(it, e.timestamp) }) }, e.type, e.timestamp,
            if (e.sendFailed) EventSendState.SendingFailed(QueueWedgeError.GenericApiError("M_UNKNOWN"), true) else null, null, null, null,
            room.receipts.filterValues { it.first == id }.mapValues { Receipt(it.value.second) },
            if (own) EventItemOrigin.LOCAL else EventItemOrigin.SYNC, e.redactedBecause == null,
            LazyTimelineItemProvider(UniffiWithHandle, SdkStandIn.insert(EventRefObject(id, room))),
        )
    }

    fun items() = ids().map(::item)

    // Adds an event sent by the own user and tells the timeline's listeners.
    fun add(type: String, content: String, message: MessageType? = null, inReplyTo: String? = null): String {
        if (room.members[session.ownUserId] != MembershipState.Join) throw matrixError("M_FORBIDDEN", "${session.ownUserId} is not in ${room.id}")
        if (inReplyTo != null) event(inReplyTo)
        val id = session.newEventId()
        room.addEvent(id, StandInEvent(type, content, null, null).also {
            it.sender = session.ownUserId
            it.message = message
            it.inReplyTo = inReplyTo
            it.sendFailed = room.failSends
        })
        changed()
        return id
    }

    fun changed() = room.timelineListeners.forEach { it() }

    companion object {
        fun bodyOf(m: MessageType): String = when (m) {
            is MessageType.Text -> m.content.body
            is MessageType.Image -> m.content.caption ?: m.content.filename
            is MessageType.Audio -> m.content.caption ?: m.content.filename
            is MessageType.Video -> m.content.caption ?: m.content.filename
            is MessageType.File -> m.content.caption ?: m.content.filename
            is MessageType.Gallery -> m.content.body
        }

        fun json(s: String?) = s?.let { "\"" + it.replace("\\", "\\\\").replace("\"", "\\\"") + "\"" } ?: "null"
    }
}
internal class MembersIteratorObject(val members: List<RoomMember>) {
    var position = 0
}
internal class TaskObject(private val onCancel: () -> Unit) {
    private var cancelled = false

    @Synchronized
    fun cancel() {
        if (!cancelled) {
            cancelled = true
            onCancel()
        }
    }
}

internal class ControllerObject(val session: StandInSession, val pageSize: Int, val room: (StandInRoom) -> Room, val notify: (RoomListEntriesUpdate) -> Unit) {
    var filter: RoomListEntriesDynamicFilterKind? = null
    var pages = 1
    var cancelled = false

    // The rooms last told to the listener, each with what its entry shows: name, events, own membership.
    private var told = listOf<Pair<StandInRoom, List<Any?>>>()

    private fun entries() = shown().map { it to listOf(it.rawName ?: it.name, it.events.size, it.members[session.ownUserId]) }

    // Tells the listener all shown rooms anew (a new filter or page count).
    @Synchronized
    fun reset() {
        told = entries()
        notify(RoomListEntriesUpdate.Reset(told.map { room(it.first) }))
    }

    // Tells the listener the rooms that a new page adds.
    @Synchronized
    fun addPage() {
        val before = told.size
        pages++
        told = entries()
        if (told.size > before) notify(RoomListEntriesUpdate.Append(told.drop(before).map { room(it.first) }))
    }

    // Tells the listener how the shown rooms changed since it was last told: each room gone is removed,
    // each new one inserted at its place, and each whose entry changed (a new event, name or membership)
    // is set anew. The rooms keep their order, so what stays lines up with what is shown.
    @Synchronized
    fun refresh() {
        if (cancelled || filter == null) return
        val now = entries()
        val before = told.toMap(java.util.IdentityHashMap())
        val rooms = told.map { it.first }.toMutableList()
        for (i in rooms.indices.reversed()) {
            if (now.none { it.first === rooms[i] }) notify(RoomListEntriesUpdate.Remove(i.toUInt())).also { rooms.removeAt(i) }
        }
        now.forEachIndexed { i, (r, shows) ->
            when {
                rooms.getOrNull(i) !== r -> notify(RoomListEntriesUpdate.Insert(i.toUInt(), room(r))).also { rooms.add(i, r) }
                before[r] != shows -> notify(RoomListEntriesUpdate.Set(i.toUInt(), room(r)))
            }
        }
        told = now
    }

    private fun matches(kind: RoomListEntriesDynamicFilterKind, room: StandInRoom): Boolean {
        val own = room.members[session.ownUserId]
        return when (kind) {
            is RoomListEntriesDynamicFilterKind.All -> kind.filters.all { matches(it, room) }
            is RoomListEntriesDynamicFilterKind.Any -> kind.filters.any { matches(it, room) }
            is RoomListEntriesDynamicFilterKind.NonLeft -> own != MembershipState.Leave
            is RoomListEntriesDynamicFilterKind.Joined -> own == MembershipState.Join
            is RoomListEntriesDynamicFilterKind.Invite -> own == MembershipState.Invite
            is RoomListEntriesDynamicFilterKind.None -> false
            is RoomListEntriesDynamicFilterKind.NormalizedMatchRoomName -> normalize(room.name).contains(normalize(kind.pattern))
        }
    }

    private fun normalize(s: String) =
        java.text.Normalizer.normalize(s, java.text.Normalizer.Form.NFD).replace(Regex("\\p{M}"), "").lowercase().trim()

    fun shown(): List<StandInRoom> {
        val f = filter ?: return emptyList()
        return session.rooms.values.filter { matches(f, it) }.take(pages * pageSize)
    }
}

// Makes a room a space whose children are the given rooms (an m.space.child state event for each).
fun StandInRoom.makeSpace(vararg childIds: String): StandInRoom = apply {
    isSpace = true
    childIds.forEach { addEvent("\$child_$it", StandInEvent("m.space.child", "{\"via\":[]}", it, null)) }
}

// A search of the public room directory: the public rooms whose name or alias contains the filter,
// loaded [batchSize] a page; each change goes to the results listeners.
internal class RoomDirectorySearchObject {
    private var filter: String? = null
    private var batchSize = 0
    val results = mutableListOf<RoomDescription>()
    var atLastPage = false
    val listeners = CopyOnWriteArrayList<(List<RoomDirectorySearchEntryUpdate>) -> Unit>()

    fun search(filter: String?, batchSize: Int) {
        this.filter = filter
        this.batchSize = batchSize
        results.clear()
        listeners.forEach { it(listOf(RoomDirectorySearchEntryUpdate.Clear)) }
        nextPage()
    }

    fun nextPage() {
        val all = SdkStandIn.publicRooms().filter { r -> filter.let { it == null || r.name.contains(it, true) || r.canonicalAlias?.contains(it, true) == true } }
        val page = all.drop(results.size).take(batchSize).map { r ->
            RoomDescription(r.id, r.name, r.topic, r.canonicalAlias, r.avatarUrl, r.historyVisibility == RoomHistoryVisibility.WorldReadable,
                r.members.values.count { it == MembershipState.Join }.toULong())
        }
        results += page
        atLastPage = results.size >= all.size
        if (page.isNotEmpty()) listeners.forEach { it(listOf(RoomDirectorySearchEntryUpdate.Append(page))) }
    }
}

// Marks a room as a direct chat (the account's m.direct names it), with its other members as the chat's users.
fun StandInRoom.makeDirect(): StandInRoom = apply { isDirect = true }

// A QR login that a session grants to another device, which the stand-in plays: the two agree on a
// two-digit check code (the side that scanned shows it, the other is given it), the homeserver waits for
// the user to confirm the login on the granting device, then the secrets are synced and the login is
// done. [report] tells the granting side each step, [end] how the grant ended.
internal class StandInGrant(server: String, val qrCode: ByteArray?, val report: (StandInGrant, String) -> Unit, val end: (HumanQrGrantLoginException?) -> Unit) {
    val checkCode = java.security.SecureRandom().nextInt(100).toUByte()
    val verificationUri = "https://$server/account/device?code=$checkCode"
    private var step = "starting"

    fun step(next: String) {
        step = next
        report(this, next)
    }

    // The other side's check code: the right one makes the homeserver wait for the user's confirmation, a wrong one ends the grant.
    fun check(code: UByte) {
        if (step == "waiting" || step == "done") throw StandInFailure(FfiConverterTypeHumanQrLoginError.lower(HumanQrLoginException.AlreadySent("check code already sent")))
        if (code == checkCode) return step("waiting")
        step = "done"
        end(HumanQrGrantLoginException.InvalidCheckCode("the check codes differ"))
        throw StandInFailure(FfiConverterTypeHumanQrLoginError.lower(HumanQrLoginException.InvalidCheckCode("check code $code")))
    }

    fun confirm() {
        if (step != "waiting") throw StandInFailure(FfiConverterTypeHumanQrLoginError.lower(HumanQrLoginException.AlreadySent("no login waits for a confirmation")))
        step("syncing")
        step("done")
        end(null)
    }
}
