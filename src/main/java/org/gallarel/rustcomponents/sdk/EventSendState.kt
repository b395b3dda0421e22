package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// Where a local event is in sending: queued (with its media upload progress), failed, or sent.
sealed class EventSendState {
    data class NotSentYet(val `progress`: MediaUploadProgress?) : EventSendState()

    data class SendingFailed(val `error`: QueueWedgeError, val `isRecoverable`: Boolean) : EventSendState()

    data class Sent(val `eventId`: String) : EventSendState()

    companion object
}

// Why the send queue of a room stopped: the server answered with an error.
sealed class QueueWedgeError {
    data class GenericApiError(val `msg`: String) : QueueWedgeError()

    companion object
}

public object FfiConverterTypeQueueWedgeError : FfiConverterRustBuffer<QueueWedgeError> {
    override fun read(buf: ByteBuffer): QueueWedgeError = when (buf.getInt()) {
        1 -> QueueWedgeError.GenericApiError(FfiConverterString.read(buf))
        else -> error("invalid enum value, something is very wrong!!")
    }

    override fun allocationSize(value: QueueWedgeError) = when (value) {
        is QueueWedgeError.GenericApiError -> 4UL + FfiConverterString.allocationSize(value.msg)
    }

    override fun write(value: QueueWedgeError, buf: ByteBuffer) {
        when (value) {
            is QueueWedgeError.GenericApiError -> {
                buf.putInt(1)
                FfiConverterString.write(value.msg, buf)
            }
        }
    }
}
