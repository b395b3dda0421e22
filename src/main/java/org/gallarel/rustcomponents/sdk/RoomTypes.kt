/*
 * Defines room-related value types and the converters that write them into a ByteBuffer for the
 * native side and read them back, plus LiveLocationsObserver, which wraps a native object handle.
 * Enums pass through EnumConverter as 1-based Int tags. Sealed classes are written as an Int tag
 * followed by that variant's payload. Records pass through RecordConverter, fields in the order
 * its lambda lists them, and lists pass through SequenceConverter as an Int count followed by the
 * items. For each converter, allocationSize must equal the bytes write puts, and read must take
 * fields in write's order, or every later value in the buffer is misread.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean

// Whether a room is listed in the server's room directory.
enum class RoomVisibility {
    /**
     * EnumConverter writes ordinal + 1, so PUBLIC is 1 and PRIVATE is 2; reordering or inserting
     * entries changes the values sent.
     */
    PUBLIC, PRIVATE;

    companion object
}

// Who may join a room: anyone, those who knock and are let in, the invited, or members of other rooms.
sealed class JoinRule {
    object Public : JoinRule()

    object Knock : JoinRule()

    object Invite : JoinRule()

    data class Restricted(val `rules`: List<AllowRule>) : JoinRule()

    companion object
}

// A room's latest event, if it has one.
sealed class LatestEventValue {
    object None : LatestEventValue()

    data class Remote(val `eventId`: String, val `timestamp`: ULong, val `sender`: String, val `content`: TimelineItemContent) : LatestEventValue()

    companion object
}

// A message being written and not yet sent: its text and the files attached.
data class ComposerDraft(var `plainText`: String, var `htmlText`: String?, var `attachments`: List<DraftAttachment>) {
    companion object
}

// The thread a read receipt applies to: any, the main timeline, or one thread.
sealed class ReceiptThread {
    object Unthreaded : ReceiptThread()

    object Main : ReceiptThread()

    data class Thread(val `threadRootEventId`: String) : ReceiptThread()

    companion object
}

// The event a user has read up to, and when.
data class UserReceipt(var `eventId`: String, var `timestamp`: ULong?) {
    companion object
}

// A member and the user who last changed their membership.
data class RoomMemberWithSenderInfo(var `roomMember`: RoomMember, var `sender`: String?) {
    companion object
}

// The room that a room was upgraded from.
data class PredecessorRoom(var `roomId`: String) {
    companion object
}

// The room that replaced a room on upgrade, and why.
data class SuccessorRoom(var `roomId`: String, var `reason`: String?) {
    companion object
}

// What can be seen of a room before joining it: also who may join it (null where the room sets no join rule).
data class RoomPreview(var `roomId`: String, var `name`: String, var `joinedMembersCount`: ULong, var `membership`: Membership?, var `joinRule`: JoinRule? = null) {
    companion object
}

// An event that stays active for a while after it is sent.
data class StickyEvent(var `eventId`: String, var `eventType`: String, var `content`: String, var `durationMs`: ULong) {
    companion object
}

// How a timeline is built: when set, only events of these types are shown.
data class TimelineConfiguration(var `eventTypes`: List<String>?) {
    companion object
}

// A user's new power level.
data class UserPowerLevelUpdate(var `userId`: String, var `powerLevel`: Long) {
    companion object
}

/**
 * Follows the live location shares of a room.
 * Wraps a native object reached through a Long handle; the native object is freed once destroy()
 * or close() has been called, or when the cleaner runs.
 */
public open class LiveLocationsObserver : Disposable, AutoCloseable {
    /**
     * Takes ownership of a handle from the native side and registers UniffiCleanAction for it with
     * UniffiLib.CLEANER, which frees the handle when clean() runs.
     */
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * Builds an object with handle 0 and no cleanable: UniffiCleanAction skips handle 0, and
     * uniffiCloneHandle throws for it, so lowering such an object fails.
     */
    constructor(noHandle: NoHandle) {
        this.handle = 0
        this.cleanable = null
    }

    /**
     * The native handle; 0 marks an object built with NoHandle.
     */
    val handle: Long
    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)

    /**
     * compareAndSet lets only the first call reach clean(), so repeated or concurrent destroy and
     * close calls run the clean action through this path at most once.
     */
    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(false, true)) {
            cleanable?.clean()
        }
    }

    /**
     * Delegates to destroy, so a Kotlin use { } block frees the native object when the block
     * exits.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    /**
     * Captures just the handle value, not the observer, so the action holds no reference back to
     * the object it is registered for.
     */
    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            // Handle 0 comes from the NoHandle constructor and has nothing to free.
            if (handle != 0L) {
                uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_free_livelocationsobserver(handle, status) }
            }
        }
    }

    /**
     * Returns the Long that the native clone call gives for this handle; lower passes that value
     * instead of handle itself, leaving this wrapper's own handle for its clean action to free.
     */
    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        return uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_clone_livelocationsobserver(handle, status) }
    }

    companion object
}

/**
 * An observer crosses the boundary as a Long handle, which takes a fixed 8 bytes in a buffer.
 */
public object FfiConverterTypeLiveLocationsObserver : FfiConverter<LiveLocationsObserver, Long> {
    /**
     * Each lower makes one native clone call, so the receiver gets its own handle and this wrapper
     * keeps and later frees its own.
     */
    override fun lower(value: LiveLocationsObserver): Long = value.uniffiCloneHandle()

    /**
     * The new observer owns the incoming handle and registers it for cleaning, so a lifted handle
     * must not be lifted a second time.
     */
    override fun lift(value: Long) = LiveLocationsObserver(UniffiWithHandle, value)

    override fun read(buf: ByteBuffer) = lift(buf.getLong())

    override fun allocationSize(value: LiveLocationsObserver) = 8UL

    override fun write(value: LiveLocationsObserver, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}

// An enum converter: the 1-based index of the value.
internal open class EnumConverter<T : Enum<T>>(private val values: List<T>) : FfiConverterRustBuffer<T> {
    /**
     * Reads an Int tag n and returns values[n - 1]. Example: for RoomVisibility, tag 2 gives
     * PRIVATE. A tag of 0, a negative tag, or one above values.size makes the lookup throw
     * IndexOutOfBoundsException, which is rethrown as RuntimeException.
     */
    override fun read(buf: ByteBuffer) = try {
        values[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    /**
     * Only the Int tag is written, so every value takes 4 bytes.
     */
    override fun allocationSize(value: T) = 4UL

    override fun write(value: T, buf: ByteBuffer) {
        // ordinal + 1 is the inverse of read's n - 1.
        buf.putInt(value.ordinal + 1)
    }
}

// A record converter: its fields one after the other.
internal class RecordConverter<T>(
    private val readAll: (ByteBuffer) -> T,
    private val fields: (T) -> List<Pair<FfiConverter<Any?, *>, Any?>>,
) : FfiConverterRustBuffer<T> {
    /**
     * readAll must read fields in the same order as the fields lambda lists them for write, since
     * the buffer carries no field names or lengths.
     */
    override fun read(buf: ByteBuffer) = readAll(buf)

    /**
     * Each field is measured by its own converter and the sizes are summed. Example: a
     * SuccessorRoom is the roomId string's size plus the optional reason's size.
     */
    override fun allocationSize(value: T) = fields(value).sumOf { (c, v) -> c.allocationSize(v) }

    override fun write(value: T, buf: ByteBuffer) {
        // Writes fields back to back in list order, with no separators.
        fields(value).forEach { (c, v) -> c.write(v, buf) }
    }
}

/**
 * Encodes a list as an Int count followed by each item through inner. Example: a two-item list
 * takes 4 bytes plus the two items' sizes.
 */
internal class SequenceConverter<T>(private val inner: FfiConverter<T, *>) : FfiConverterRustBuffer<List<T>> {
    /**
     * Reads the count first, then calls inner.read that many times; a negative count makes List()
     * throw IllegalArgumentException.
     */
    override fun read(buf: ByteBuffer): List<T> = List(buf.getInt()) { inner.read(buf) }

    override fun allocationSize(value: List<T>) = 4UL + value.sumOf { inner.allocationSize(it) }

    override fun write(value: List<T>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { inner.write(it, buf) }
    }
}

/**
 * Pairs a converter with a value as the untyped Pair that RecordConverter's fields list holds. The
 * type parameter V ties converter and value together at each call site, so the unchecked cast only
 * ever pairs a value with a converter of its type.
 */
@Suppress("UNCHECKED_CAST")
private fun <V> f(c: FfiConverter<V, *>, v: V) = (c as FfiConverter<Any?, *>) to (v as Any?)

/**
 * RoomVisibility.entries is in declaration order, which fixes the tags PUBLIC = 1 and PRIVATE = 2.
 */
public object FfiConverterTypeRoomVisibility : FfiConverterRustBuffer<RoomVisibility> by EnumConverter(RoomVisibility.entries)

public object FfiConverterTypeJoinRule : FfiConverterRustBuffer<JoinRule> {
    // Tags 1 to 3 carry no payload. Tag 4 is followed by the AllowRule sequence, and any other tag
    // throws.
    override fun read(buf: ByteBuffer): JoinRule = when (buf.getInt()) {
        1 -> JoinRule.Public
        2 -> JoinRule.Knock
        3 -> JoinRule.Invite
        4 -> JoinRule.Restricted(FfiConverterSequenceTypeAllowRule.read(buf))
        else -> throw RuntimeException("invalid enum value, something is very wrong!!")
    }

    // 4 bytes for the tag, plus the rules' encoded size only for Restricted. Example: Invite takes
    // exactly 4 bytes.
    override fun allocationSize(value: JoinRule) = 4UL + if (value is JoinRule.Restricted) FfiConverterSequenceTypeAllowRule.allocationSize(value.rules) else 0UL

    override fun write(value: JoinRule, buf: ByteBuffer) {
        when (value) {
            JoinRule.Public -> buf.putInt(1)
            JoinRule.Knock -> buf.putInt(2)
            JoinRule.Invite -> buf.putInt(3)
            is JoinRule.Restricted -> { buf.putInt(4); FfiConverterSequenceTypeAllowRule.write(value.rules, buf) }
        }
    }
}

public object FfiConverterTypeLatestEventValue : FfiConverterRustBuffer<LatestEventValue> {
    /**
     * Remote's fields are read as eventId, timestamp, sender, content, the same order write puts
     * them.
     */
    override fun read(buf: ByteBuffer): LatestEventValue = when (buf.getInt()) {
        1 -> LatestEventValue.None
        2 -> LatestEventValue.Remote(FfiConverterString.read(buf), FfiConverterULong.read(buf), FfiConverterString.read(buf), FfiConverterTypeTimelineItemContent.read(buf))
        else -> throw RuntimeException("invalid enum value, something is very wrong!!")
    }

    /**
     * timestamp is counted as a fixed 8 bytes, while write puts it through FfiConverterULong, so
     * the two must stay equal. Example: None takes only the 4-byte tag.
     */
    override fun allocationSize(value: LatestEventValue) = 4UL + when (value) {
        LatestEventValue.None -> 0UL
        is LatestEventValue.Remote -> FfiConverterString.allocationSize(value.eventId) + 8UL + FfiConverterString.allocationSize(value.sender) +
            FfiConverterTypeTimelineItemContent.allocationSize(value.content)
    }

    override fun write(value: LatestEventValue, buf: ByteBuffer) {
        when (value) {
            LatestEventValue.None -> buf.putInt(1)
            is LatestEventValue.Remote -> {
                buf.putInt(2)
                FfiConverterString.write(value.eventId, buf)
                FfiConverterULong.write(value.timestamp, buf)
                FfiConverterString.write(value.sender, buf)
                FfiConverterTypeTimelineItemContent.write(value.content, buf)
            }
        }
    }
}

public object FfiConverterTypeReceiptThread : FfiConverterRustBuffer<ReceiptThread> {
    /**
     * Tags: Unthreaded 1, Main 2, Thread 3; only Thread is followed by the root event id string.
     */
    override fun read(buf: ByteBuffer): ReceiptThread = when (buf.getInt()) {
        1 -> ReceiptThread.Unthreaded
        2 -> ReceiptThread.Main
        3 -> ReceiptThread.Thread(FfiConverterString.read(buf))
        else -> throw RuntimeException("invalid enum value, something is very wrong!!")
    }

    override fun allocationSize(value: ReceiptThread) = 4UL + if (value is ReceiptThread.Thread) FfiConverterString.allocationSize(value.threadRootEventId) else 0UL

    override fun write(value: ReceiptThread, buf: ByteBuffer) {
        when (value) {
            ReceiptThread.Unthreaded -> buf.putInt(1)
            ReceiptThread.Main -> buf.putInt(2)
            is ReceiptThread.Thread -> { buf.putInt(3); FfiConverterString.write(value.threadRootEventId, buf) }
        }
    }
}

public object FfiConverterTypeRoomHistoryVisibility : FfiConverterRustBuffer<RoomHistoryVisibility> {
    /**
     * Tags 1 to 4 are payload-free visibilities, and Custom (5) is followed by its string value.
     */
    override fun read(buf: ByteBuffer): RoomHistoryVisibility = when (buf.getInt()) {
        1 -> RoomHistoryVisibility.Shared
        2 -> RoomHistoryVisibility.Invited
        3 -> RoomHistoryVisibility.Joined
        4 -> RoomHistoryVisibility.WorldReadable
        5 -> RoomHistoryVisibility.Custom(FfiConverterString.read(buf))
        else -> throw RuntimeException("invalid enum value, something is very wrong!!")
    }

    override fun allocationSize(value: RoomHistoryVisibility) = 4UL + if (value is RoomHistoryVisibility.Custom) FfiConverterString.allocationSize(value.value) else 0UL

    override fun write(value: RoomHistoryVisibility, buf: ByteBuffer) {
        when (value) {
            RoomHistoryVisibility.Shared -> buf.putInt(1)
            RoomHistoryVisibility.Invited -> buf.putInt(2)
            RoomHistoryVisibility.Joined -> buf.putInt(3)
            RoomHistoryVisibility.WorldReadable -> buf.putInt(4)
            is RoomHistoryVisibility.Custom -> { buf.putInt(5); FfiConverterString.write(value.value, buf) }
        }
    }
}

/**
 * Field order on the wire is plainText, then the nullable htmlText, then the attachment list.
 */
public object FfiConverterTypeComposerDraft : FfiConverterRustBuffer<ComposerDraft> by RecordConverter(
    { ComposerDraft(FfiConverterString.read(it), FfiConverterOptionalString.read(it), FfiConverterSequenceTypeDraftAttachment.read(it)) },
    { listOf(f(FfiConverterString, it.plainText), f(FfiConverterOptionalString, it.htmlText), f(FfiConverterSequenceTypeDraftAttachment, it.attachments)) },
)

public object FfiConverterTypeUserReceipt : FfiConverterRustBuffer<UserReceipt> by RecordConverter(
    { UserReceipt(FfiConverterString.read(it), FfiConverterOptionalULong.read(it)) },
    { listOf(f(FfiConverterString, it.eventId), f(FfiConverterOptionalULong, it.timestamp)) },
)

public object FfiConverterTypeRoomMemberWithSenderInfo : FfiConverterRustBuffer<RoomMemberWithSenderInfo> by RecordConverter(
    { RoomMemberWithSenderInfo(FfiConverterTypeRoomMember.read(it), FfiConverterOptionalString.read(it)) },
    { listOf(f(FfiConverterTypeRoomMember, it.roomMember), f(FfiConverterOptionalString, it.sender)) },
)

public object FfiConverterTypePredecessorRoom : FfiConverterRustBuffer<PredecessorRoom> by RecordConverter(
    { PredecessorRoom(FfiConverterString.read(it)) },
    { listOf(f(FfiConverterString, it.roomId)) },
)

public object FfiConverterTypeSuccessorRoom : FfiConverterRustBuffer<SuccessorRoom> by RecordConverter(
    { SuccessorRoom(FfiConverterString.read(it), FfiConverterOptionalString.read(it)) },
    { listOf(f(FfiConverterString, it.roomId), f(FfiConverterOptionalString, it.reason)) },
)

/**
 * membership and joinRule are nullable, so each passes through OptionalConverter around its own
 * converter. joinRule comes last, after membership.
 */
public object FfiConverterTypeRoomPreview : FfiConverterRustBuffer<RoomPreview> by RecordConverter(
    { RoomPreview(FfiConverterString.read(it), FfiConverterString.read(it), FfiConverterULong.read(it), OptionalConverter(FfiConverterTypeMembership).read(it), OptionalConverter(FfiConverterTypeJoinRule).read(it)) },
    {
        listOf(
            f(FfiConverterString, it.roomId), f(FfiConverterString, it.name), f(FfiConverterULong, it.joinedMembersCount), f(OptionalConverter(FfiConverterTypeMembership), it.membership),
            f(OptionalConverter(FfiConverterTypeJoinRule), it.joinRule),
        )
    },
)

public object FfiConverterTypeStickyEvent : FfiConverterRustBuffer<StickyEvent> by RecordConverter(
    { StickyEvent(FfiConverterString.read(it), FfiConverterString.read(it), FfiConverterString.read(it), FfiConverterULong.read(it)) },
    { listOf(f(FfiConverterString, it.eventId), f(FfiConverterString, it.eventType), f(FfiConverterString, it.content), f(FfiConverterULong, it.durationMs)) },
)

/**
 * eventTypes is nullable, so the string sequence converter is wrapped in OptionalConverter.
 */
public object FfiConverterTypeTimelineConfiguration : FfiConverterRustBuffer<TimelineConfiguration> by RecordConverter(
    { TimelineConfiguration(OptionalConverter(FfiConverterSequenceString).read(it)) },
    { listOf(f(OptionalConverter(FfiConverterSequenceString), it.eventTypes)) },
)

public object FfiConverterTypeUserPowerLevelUpdate : FfiConverterRustBuffer<UserPowerLevelUpdate> by RecordConverter(
    { UserPowerLevelUpdate(FfiConverterString.read(it), FfiConverterLong.read(it)) },
    { listOf(f(FfiConverterString, it.userId), f(FfiConverterLong, it.powerLevel)) },
)

/**
 * Nullable forms reuse the record converters above through OptionalConverter.
 */
public object FfiConverterOptionalTypeComposerDraft : FfiConverterRustBuffer<ComposerDraft?> by OptionalConverter(FfiConverterTypeComposerDraft)

public object FfiConverterOptionalTypeUserReceipt : FfiConverterRustBuffer<UserReceipt?> by OptionalConverter(FfiConverterTypeUserReceipt)

public object FfiConverterOptionalTypeRoomMember : FfiConverterRustBuffer<RoomMember?> by OptionalConverter(FfiConverterTypeRoomMember)

public object FfiConverterOptionalTypePredecessorRoom : FfiConverterRustBuffer<PredecessorRoom?> by OptionalConverter(FfiConverterTypePredecessorRoom)

public object FfiConverterOptionalTypeSuccessorRoom : FfiConverterRustBuffer<SuccessorRoom?> by OptionalConverter(FfiConverterTypeSuccessorRoom)

/**
 * List forms put an Int count before the records.
 */
public object FfiConverterSequenceTypeStickyEvent : FfiConverterRustBuffer<List<StickyEvent>> by SequenceConverter(FfiConverterTypeStickyEvent)

public object FfiConverterSequenceTypeUserPowerLevelUpdate : FfiConverterRustBuffer<List<UserPowerLevelUpdate>> by SequenceConverter(FfiConverterTypeUserPowerLevelUpdate)

// A type of another bindings package carried in a buffer of this one.
internal class ForeignConverter<T>(private val inner: FfiConverter<T, *>) : FfiConverterRustBuffer<T> {
    // All three methods forward to inner unchanged, so the bytes equal what inner writes on its
    // own.
    override fun read(buf: ByteBuffer) = inner.read(buf)

    override fun allocationSize(value: T) = inner.allocationSize(value)

    override fun write(value: T, buf: ByteBuffer) = inner.write(value, buf)
}
