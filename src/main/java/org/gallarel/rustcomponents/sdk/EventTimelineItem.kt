/*
 * Models a timeline event and its parts, and moves them between Kotlin and native code. Tagged
 * values are written as a 4-byte tag then their fields, and maps as a 4-byte count then key–value
 * pairs. LazyTimelineItemProvider crosses as an 8-byte handle. It counts calls in flight, so its
 * native object is freed only after destroy() and the last call have both ended.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

// An event in a timeline: who sent it and when, its content, reactions, send states and read receipts.
data class EventTimelineItem(
    var `isRemote`: Boolean,
    var `eventOrTransactionId`: EventOrTransactionId,
    var `sender`: String,
    var `senderProfile`: ProfileDetails,
    var `forwarder`: String?,
    var `forwarderProfile`: ProfileDetails?,
    var `isOwn`: Boolean,
    var `isEditable`: Boolean,
    var `content`: TimelineItemContent,
    var `reactions`: List<Reaction>,
    var `eventTypeRaw`: String?,
    var `timestamp`: ULong,
    var `localSendState`: EventSendState?,
    var `editSendState`: EventSendState?,
    var `redactionSendState`: EventSendState?,
    var `localCreatedAt`: ULong?,
    var `readReceipts`: Map<String, Receipt>,
    var `origin`: EventItemOrigin?,
    var `canBeRepliedTo`: Boolean,
    var `lazyProvider`: LazyTimelineItemProvider,
) {
    /**
     * Empty companion objects, here and below, let extensions be declared on the type's companion.
     */
    companion object
}

// An item's id: the event id once the server has it, else the local transaction id.
sealed class EventOrTransactionId {
    data class EventId(val `eventId`: String) : EventOrTransactionId()

    data class TransactionId(val `transactionId`: String) : EventOrTransactionId()

    companion object
}

// A read receipt: when the user read up to the event, if known.
data class Receipt(var `timestamp`: ULong?) {
    companion object
}

// Where an item came from: sent from here, synced, paginated or loaded from the cache.
enum class EventItemOrigin {
    LOCAL, SYNC, PAGINATION, CACHE;

    companion object
}

/**
 * Loads the parts of a timeline item that are not kept with it.
 * Wraps a native object reached through a Long handle; the native object is freed once destroy()
 * or close() has been called and the last call in flight has ended, or when the cleaner runs.
 */
public open class LazyTimelineItemProvider : Disposable, AutoCloseable {
    /**
     * Takes over a handle received from native code and registers the free action with the
     * cleaner.
     */
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * Builds an object with handle 0 and no cleanable. destroy() frees nothing, and
     * uniffiCloneHandle() throws, so no native call can be made through it.
     */
    constructor(noHandle: NoHandle) {
        this.handle = 0
        this.cleanable = null
    }

    val handle: Long
    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Starts at 1 for the object's own reference. Each uniffiCloneHandle call adds 1 while it
     * runs, and destroy() removes the initial 1. Zero means the native object is freed or being
     * freed.
     */
    private val callCounter = AtomicLong(1)

    override fun destroy() {
        // Only the first destroy() drops the initial count, so repeated calls, including through
        // close(), cannot free twice or push the count below zero.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // Example: one call in flight makes the count 2. destroy() takes it to 1, and that
            // call's finally block then takes it to 0 and frees.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            // Handle 0 means there is no native object, so the free call is skipped.
            if (handle != 0L) {
                uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_free_lazytimelineitemprovider(handle, status) }
            }
        }
    }

    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        // Compare-and-set loop that increments the count unless it is already 0. It retries if
        // another thread changed the count between get and set, so a destroyed object is never
        // revived.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1))
        try {
            return uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_clone_lazytimelineitemprovider(handle, status) }
        } finally {
            // Decrementing in finally also covers a failed clone. If destroy() ran meanwhile, this
            // is the step that frees the native object.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    // The item's event as the server gave it (its original JSON) and as the timeline models it.
    fun `debugInfo`(): EventTimelineItemDebugInfo =
        FfiConverterTypeEventTimelineItemDebugInfo.lift(uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_lazytimelineitemprovider_debug_info(uniffiCloneHandle(), status) })

    companion object
}

public object FfiConverterTypeLazyTimelineItemProvider : FfiConverter<LazyTimelineItemProvider, Long> {
    /**
     * Lowering hands native code a cloned handle, so it throws IllegalStateException once the
     * object has been destroyed.
     */
    override fun lower(value: LazyTimelineItemProvider): Long = value.uniffiCloneHandle()

    /**
     * Lifting wraps the received handle and registers it with the cleaner, so the new wrapper owns
     * that handle.
     */
    override fun lift(value: Long): LazyTimelineItemProvider = LazyTimelineItemProvider(UniffiWithHandle, value)

    override fun read(buf: ByteBuffer): LazyTimelineItemProvider = lift(buf.getLong())

    override fun allocationSize(value: LazyTimelineItemProvider) = 8UL

    override fun write(value: LazyTimelineItemProvider, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}

public object FfiConverterTypeEventOrTransactionId : FfiConverterRustBuffer<EventOrTransactionId> {
    /**
     * Tag 1 is EventId and tag 2 is TransactionId, each followed by its string. Any other tag
     * throws.
     */
    override fun read(buf: ByteBuffer): EventOrTransactionId = when (buf.getInt()) {
        1 -> EventOrTransactionId.EventId(FfiConverterString.read(buf))
        2 -> EventOrTransactionId.TransactionId(FfiConverterString.read(buf))
        else -> throw RuntimeException("invalid enum value, something is very wrong!!")
    }

    override fun allocationSize(value: EventOrTransactionId) = 4UL + when (value) {
        is EventOrTransactionId.EventId -> FfiConverterString.allocationSize(value.eventId)
        is EventOrTransactionId.TransactionId -> FfiConverterString.allocationSize(value.transactionId)
    }

    override fun write(value: EventOrTransactionId, buf: ByteBuffer) {
        when (value) {
            is EventOrTransactionId.EventId -> { buf.putInt(1); FfiConverterString.write(value.eventId, buf) }
            is EventOrTransactionId.TransactionId -> { buf.putInt(2); FfiConverterString.write(value.transactionId, buf) }
        }
    }
}

public object FfiConverterTypeReceipt : FfiConverterRustBuffer<Receipt> {
    /**
     * A receipt is only its optional timestamp, so it is read, sized and written as that optional
     * value.
     */
    override fun read(buf: ByteBuffer) = Receipt(FfiConverterOptionalULong.read(buf))

    override fun allocationSize(value: Receipt) = FfiConverterOptionalULong.allocationSize(value.timestamp)

    override fun write(value: Receipt, buf: ByteBuffer) {
        FfiConverterOptionalULong.write(value.timestamp, buf)
    }
}

public object FfiConverterMapStringTypeReceipt : FfiConverterRustBuffer<Map<String, Receipt>> {
    override fun read(buf: ByteBuffer): Map<String, Receipt> {
        // The 4-byte count comes first. On duplicate keys a later pair overwrites an earlier one,
        // leaving fewer entries than the count.
        val len = buf.getInt()
        return buildMap(len) { repeat(len) { put(FfiConverterString.read(buf), FfiConverterTypeReceipt.read(buf)) } }
    }

    override fun allocationSize(value: Map<String, Receipt>) =
        4UL + value.entries.sumOf { (k, v) -> FfiConverterString.allocationSize(k) + FfiConverterTypeReceipt.allocationSize(v) }

    override fun write(value: Map<String, Receipt>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            FfiConverterString.write(k, buf)
            FfiConverterTypeReceipt.write(v, buf)
        }
    }
}

public object FfiConverterTypeEventItemOrigin : FfiConverterRustBuffer<EventItemOrigin> {
    override fun read(buf: ByteBuffer) = try {
        // Tags are ordinal + 1, so tag 2 reads as entries[1], which is SYNC. Tag 0 gives index -1
        // and ends in the RuntimeException below.
        EventItemOrigin.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: EventItemOrigin) = 4UL

    override fun write(value: EventItemOrigin, buf: ByteBuffer) {
        // Tags depend on declaration order, so reordering or inserting entries in EventItemOrigin
        // changes what each tag means.
        buf.putInt(value.ordinal + 1)
    }
}

/**
 * These optional converters wrap a plain converter through OptionalConverter. They match the
 * nullable origin, send-state and forwarderProfile fields of EventTimelineItem.
 */
public object FfiConverterOptionalTypeEventItemOrigin : FfiConverterRustBuffer<EventItemOrigin?> by OptionalConverter(FfiConverterTypeEventItemOrigin)

public object FfiConverterOptionalTypeEventSendState : FfiConverterRustBuffer<EventSendState?> by OptionalConverter(FfiConverterTypeEventSendState)

public object FfiConverterOptionalTypeProfileDetails : FfiConverterRustBuffer<ProfileDetails?> by OptionalConverter(FfiConverterTypeProfileDetails)
