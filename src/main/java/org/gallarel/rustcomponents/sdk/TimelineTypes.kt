/*
 * Defines timeline value types, a room error and a native-backed message content, along with the
 * converters that carry them across the native boundary. Enums are written in 4 bytes as their
 * ordinal plus one. Sealed types are written as a 4-byte tag followed by their fields.
 * Handle-backed objects are written as an 8-byte Long that lowering gets by cloning the object's
 * handle. Reads must consume fields in the exact order writes produce them, and allocationSize
 * must sum the same pieces.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean

// Whether a poll shows its results before it ends.
enum class PollKind {
    /**
     * The declaration order is the wire format: DISCLOSED is sent as 1 and UNDISCLOSED as 2.
     * Reordering or inserting entries changes what the native side receives.
     */
    DISCLOSED, UNDISCLOSED;

    companion object
}

// The new content of an edited event.
sealed class EditedContent {
    data class RoomMessage(val `content`: RoomMessageEventContentWithoutRelation) : EditedContent()

    companion object
}

// The event a message replies to: its id, sender and content.
data class InReplyToDetails(var `eventId`: String, var `sender`: String, var `content`: TimelineItemContent) {
    companion object
}

// The kind of a read receipt: public, private, or the fully-read marker.
enum class ReceiptType {
    /**
     * Sent through ordinal plus one: READ as 1, READ_PRIVATE as 2, FULLY_READ as 3.
     */
    READ, READ_PRIVATE, FULLY_READ;

    companion object
}

/**
 * Errors a room call can raise; the exception message reads msg= followed by the text.
 */
sealed class RoomException(message: String) : kotlin.Exception(message) {
    // The attachment to send can't be read.
    class InvalidAttachmentData(val `msg`: String) : RoomException("msg=$msg")

    /**
     * Lifts a native error buffer into a RoomException by reading it with
     * FfiConverterTypeRoomError.
     */
    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<RoomException> {
        override fun lift(error_buf: RustBuffer.ByValue): RoomException = FfiConverterTypeRoomError.lift(error_buf)
    }
}

/**
 * The content of a room message, without its relation to other events.
 * Wraps a native object reached through a Long handle; the native object is freed once destroy()
 * or close() has been called, or when the cleaner runs.
 */
public open class RoomMessageEventContentWithoutRelation : Disposable, AutoCloseable {
    /**
     * The cleaner frees the native object if this wrapper is dropped without destroy().
     */
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    constructor(noHandle: NoHandle) {
        this.handle = 0
        this.cleanable = null
    }

    val handle: Long
    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)

    /**
     * There is no call counter, so the first destroy() cleans at once. The flag keeps later
     * destroy() or close() calls from cleaning again.
     */
    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(false, true)) {
            cleanable?.clean()
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            // A handle of 0 marks a NoHandle object, which owns nothing to free.
            if (handle != 0L) {
                uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_free_roommessageeventcontentwithoutrelation(handle, status) }
            }
        }
    }

    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        return uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_clone_roommessageeventcontentwithoutrelation(handle, status) }
    }

    companion object
}

public object FfiConverterTypeRoomMessageEventContentWithoutRelation : FfiConverter<RoomMessageEventContentWithoutRelation, Long> {
    /**
     * Lowering hands out a cloned handle, so this wrapper keeps its own.
     */
    override fun lower(value: RoomMessageEventContentWithoutRelation): Long = value.uniffiCloneHandle()

    override fun lift(value: Long) = RoomMessageEventContentWithoutRelation(UniffiWithHandle, value)

    override fun read(buf: ByteBuffer) = lift(buf.getLong())

    override fun allocationSize(value: RoomMessageEventContentWithoutRelation) = 8UL

    override fun write(value: RoomMessageEventContentWithoutRelation, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}

/**
 * Delegates every converter method to OptionalConverter wrapped around the non-null converter.
 */
public object FfiConverterOptionalTypeRoomMessageEventContentWithoutRelation :
    FfiConverterRustBuffer<RoomMessageEventContentWithoutRelation?> by OptionalConverter(FfiConverterTypeRoomMessageEventContentWithoutRelation)

public object FfiConverterOptionalUByte : FfiConverterRustBuffer<UByte?> by OptionalConverter(FfiConverterUByte)

public object FfiConverterTypePollKind : FfiConverterRustBuffer<PollKind> {
    /**
     * Example: reading 2 gives entries[1], which is UNDISCLOSED. Reading 0 or 3 indexes out of
     * range and is rethrown as a RuntimeException.
     */
    override fun read(buf: ByteBuffer) = try {
        PollKind.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: PollKind) = 4UL

    override fun write(value: PollKind, buf: ByteBuffer) {
        // ordinal is 0-based, so adding one matches the minus one in read.
        buf.putInt(value.ordinal + 1)
    }
}

public object FfiConverterTypeReceiptType : FfiConverterRustBuffer<ReceiptType> {
    override fun read(buf: ByteBuffer) = try {
        ReceiptType.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: ReceiptType) = 4UL

    override fun write(value: ReceiptType, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

public object FfiConverterTypeEditedContent : FfiConverterRustBuffer<EditedContent> {
    override fun read(buf: ByteBuffer): EditedContent = when (buf.getInt()) {
        // Only tag 1 exists. Its payload is the content's 8-byte handle, read into a new wrapper.
        1 -> EditedContent.RoomMessage(FfiConverterTypeRoomMessageEventContentWithoutRelation.read(buf))
        else -> throw RuntimeException("invalid enum value, something is very wrong!!")
    }

    /**
     * Always 12 bytes: a 4-byte tag and an 8-byte handle.
     */
    override fun allocationSize(value: EditedContent) = 4UL + when (value) {
        is EditedContent.RoomMessage -> 8UL
    }

    /**
     * Writing lowers the content, which clones its handle, so the caller's wrapper keeps its own.
     */
    override fun write(value: EditedContent, buf: ByteBuffer) {
        when (value) {
            is EditedContent.RoomMessage -> { buf.putInt(1); FfiConverterTypeRoomMessageEventContentWithoutRelation.write(value.content, buf) }
        }
    }
}

public object FfiConverterTypeInReplyToDetails : FfiConverterRustBuffer<InReplyToDetails> {
    /**
     * Reads eventId, sender and content in the same order write uses.
     */
    override fun read(buf: ByteBuffer) = InReplyToDetails(FfiConverterString.read(buf), FfiConverterString.read(buf), FfiConverterTypeTimelineItemContent.read(buf))

    override fun allocationSize(value: InReplyToDetails) = FfiConverterString.allocationSize(value.eventId) + FfiConverterString.allocationSize(value.sender) +
        FfiConverterTypeTimelineItemContent.allocationSize(value.content)

    override fun write(value: InReplyToDetails, buf: ByteBuffer) {
        FfiConverterString.write(value.eventId, buf)
        FfiConverterString.write(value.sender, buf)
        FfiConverterTypeTimelineItemContent.write(value.content, buf)
    }
}

public object FfiConverterTypeRoomError : FfiConverterRustBuffer<RoomException> {
    /**
     * Tag 1 is the only known error. Any other tag throws a RuntimeException instead of producing
     * a RoomException.
     */
    override fun read(buf: ByteBuffer): RoomException = when (buf.getInt()) {
        1 -> RoomException.InvalidAttachmentData(FfiConverterString.read(buf))
        else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
    }

    override fun allocationSize(value: RoomException) = 4UL + when (value) {
        is RoomException.InvalidAttachmentData -> FfiConverterString.allocationSize(value.msg)
    }

    override fun write(value: RoomException, buf: ByteBuffer) {
        when (value) {
            is RoomException.InvalidAttachmentData -> { buf.putInt(1); FfiConverterString.write(value.msg, buf) }
        }
    }
}

public object FfiConverterTypeTimeline : FfiConverter<Timeline, Long> {
    /**
     * Uses the same handle scheme as the other handle converters: lower clones, lift wraps, and
     * the wire form is a single 8-byte Long.
     */
    override fun lower(value: Timeline): Long = value.uniffiCloneHandle()

    override fun lift(value: Long) = Timeline(UniffiWithHandle, value)

    override fun read(buf: ByteBuffer) = lift(buf.getLong())

    override fun allocationSize(value: Timeline) = 8UL

    override fun write(value: Timeline, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
