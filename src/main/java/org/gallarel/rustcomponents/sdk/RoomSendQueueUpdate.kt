/*
 * Converts send-queue updates to and from a buffer as a 4-byte case tag, 1 to 3, followed by that
 * case's fields in declaration order. read, allocationSize and write each branch on the same three
 * cases and must stay in step. A field added to one case must be read, counted and written at the
 * same position.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// An update of a room's send queue: an event was queued, sent, or failed to send.
sealed class RoomSendQueueUpdate {
    data class NewLocalEvent(val `transactionId`: String) : RoomSendQueueUpdate()

    data class SentEvent(val `transactionId`: String, val `eventId`: String) : RoomSendQueueUpdate()

    data class SendError(val `transactionId`: String, val `error`: QueueWedgeError, val `isRecoverable`: Boolean) : RoomSendQueueUpdate()

    companion object
}

public object FfiConverterTypeRoomSendQueueUpdate : FfiConverterRustBuffer<RoomSendQueueUpdate> {
    /**
     * An unknown tag raises IllegalStateException through error().
     */
    override fun read(buf: ByteBuffer): RoomSendQueueUpdate = when (buf.getInt()) {
        1 -> RoomSendQueueUpdate.NewLocalEvent(FfiConverterString.read(buf))
        2 -> RoomSendQueueUpdate.SentEvent(FfiConverterString.read(buf), FfiConverterString.read(buf))
        // SendError reads the transaction id, then the wedge error, then the recoverable flag.
        3 -> RoomSendQueueUpdate.SendError(FfiConverterString.read(buf), FfiConverterTypeQueueWedgeError.read(buf), FfiConverterBoolean.read(buf))
        else -> error("invalid enum value, something is very wrong!!")
    }

    /**
     * Example: NewLocalEvent needs the 4-byte tag plus its transaction id, and SentEvent adds a
     * second string for the event id.
     */
    override fun allocationSize(value: RoomSendQueueUpdate) = 4UL + when (value) {
        is RoomSendQueueUpdate.NewLocalEvent -> FfiConverterString.allocationSize(value.transactionId)
        is RoomSendQueueUpdate.SentEvent -> FfiConverterString.allocationSize(value.transactionId) + FfiConverterString.allocationSize(value.eventId)
        is RoomSendQueueUpdate.SendError ->
            FfiConverterString.allocationSize(value.transactionId) + FfiConverterTypeQueueWedgeError.allocationSize(value.error) + FfiConverterBoolean.allocationSize(value.isRecoverable)
    }

    /**
     * Each branch writes its tag before its fields so that read can choose the case first.
     */
    override fun write(value: RoomSendQueueUpdate, buf: ByteBuffer) {
        when (value) {
            is RoomSendQueueUpdate.NewLocalEvent -> {
                buf.putInt(1)
                FfiConverterString.write(value.transactionId, buf)
            }
            is RoomSendQueueUpdate.SentEvent -> {
                buf.putInt(2)
                FfiConverterString.write(value.transactionId, buf)
                FfiConverterString.write(value.eventId, buf)
            }
            is RoomSendQueueUpdate.SendError -> {
                buf.putInt(3)
                FfiConverterString.write(value.transactionId, buf)
                FfiConverterTypeQueueWedgeError.write(value.error, buf)
                FfiConverterBoolean.write(value.isRecoverable, buf)
            }
        }
    }
}
