/*
 * The part of the uniffi runtime tied to the native matrix_sdk_ffi library: the byte buffer that crosses the boundary,
 * the call status, the status check and call helpers, and the converters that lower into or
 * lift from such a buffer.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction

/**
 * JNA lays the fields out in this order, so it must match the native struct; capacity is the
 * allocated size in bytes, len is how many of them hold data.
 */
@Structure.FieldOrder("capacity", "len", "data")
open class RustBuffer : Structure() {
    @JvmField var capacity: Long = 0
    @JvmField var len: Long = 0
    @JvmField var data: Pointer? = null

    /**
     * The ByValue subclass makes JNA pass and return the struct itself rather than a pointer, as
     * the ffi functions expect.
     */
    class ByValue : RustBuffer(), Structure.ByValue


    companion object {
        /**
         * The status is checked with the null handler, so a code 1 becomes an InternalException; a
         * null data pointer throws even when the status is 0, including for size 0.
         */
        internal fun alloc(size: ULong = 0UL): RustBuffer.ByValue {
            val status = UniffiRustCallStatus()
            val buf = UniffiLib.ffi_matrix_sdk_ffi_rustbuffer_alloc(size.toLong(), status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
            if (buf.data == null) {
                throw RuntimeException("RustBuffer.alloc() returned null data pointer (size=${size})")
            }
            return buf
        }

        /**
         * lift in FfiConverterRustBuffer and FfiConverterString calls this in a finally block, so
         * a buffer handed to lift must not be read or freed again afterwards.
         */
        internal fun free(buf: RustBuffer.ByValue) {
            val status = UniffiRustCallStatus()
            UniffiLib.ffi_matrix_sdk_ffi_rustbuffer_free(buf, status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }

    /**
     * A view over the native memory, not a copy, spanning len bytes rather than capacity, in
     * big-endian order; it is null when data is null.
     */
    fun asByteBuffer() =
        this.data?.getByteBuffer(0, this.len)?.also {
            it.order(ByteOrder.BIG_ENDIAN)
        }
}

@Structure.FieldOrder("code", "error_buf")
open class UniffiRustCallStatus : Structure() {
    @JvmField var code: Byte = 0
    /**
     * Starts as an empty buffer, so a call that succeeds leaves nothing to free here.
     */
    @JvmField var error_buf: RustBuffer.ByValue = RustBuffer.ByValue()

    class ByValue : UniffiRustCallStatus(), Structure.ByValue

    companion object {
        fun create(code: Byte, errorBuf: RustBuffer.ByValue): UniffiRustCallStatus.ByValue =
            UniffiRustCallStatus.ByValue().also {
                it.code = code
                it.error_buf = errorBuf
            }
    }

}

interface UniffiRustCallStatusErrorHandler<E> {
    fun lift(error_buf: RustBuffer.ByValue): E
}

/**
 * Used for calls that declare no error type: it frees the error buffer and turns a code 1 into a
 * plain InternalException.
 */
object UniffiNullRustCallStatusErrorHandler : UniffiRustCallStatusErrorHandler<InternalException> {
    override fun lift(error_buf: RustBuffer.ByValue): InternalException {
        RustBuffer.free(error_buf)
        return InternalException("Unexpected CALL_ERROR")
    }
}

// Code 1 carries an error of the call's own type, code 2 an unexpected failure whose message, if
// any, is in the buffer.
internal fun <E : Throwable> uniffiCheckCallStatus(errorHandler: UniffiRustCallStatusErrorHandler<E>, status: UniffiRustCallStatus) {
    when (status.code.toInt()) {
        0 -> return
        1 -> throw errorHandler.lift(status.error_buf)
        // FfiConverterString.lift reads the message and also frees the buffer.
        2 -> throw InternalException(if (status.error_buf.len > 0) FfiConverterString.lift(status.error_buf) else "Rust panic")
        else -> throw InternalException("Unknown rust call status: ${status.code}")
    }
}

/**
 * The native function writes into the fresh status given to the callback; on a nonzero code the
 * check throws, and the return value is dropped.
 */
internal inline fun <U, E : Throwable> uniffiRustCallWithError(errorHandler: UniffiRustCallStatusErrorHandler<E>, callback: (UniffiRustCallStatus) -> U): U {
    val status = UniffiRustCallStatus()
    val returnValue = callback(status)
    uniffiCheckCallStatus(errorHandler, status)
    return returnValue
}

internal inline fun <U> uniffiRustCall(callback: (UniffiRustCallStatus) -> U): U =
    uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler, callback)

public interface FfiConverterRustBuffer<KotlinType> : FfiConverter<KotlinType, RustBuffer.ByValue> {
    override fun lift(value: RustBuffer.ByValue): KotlinType {
        val byteBuf = value.asByteBuffer()!!
        try {
            val item = read(byteBuf)
            // Leftover bytes mean read and the native writer disagree on the layout.
            if (byteBuf.hasRemaining()) {
                throw RuntimeException("junk remaining in buffer after lifting, something is very wrong!!")
            }
            return item
        } finally {
            RustBuffer.free(value)
        }
    }

    override fun lower(value: KotlinType): RustBuffer.ByValue {
        // allocationSize only has to be an upper bound; for example, "hé" reserves 2*3+4 = 10
        // bytes but writes 4+3 = 7.
        val rbuf = RustBuffer.alloc(allocationSize(value))
        try {
            // The view spans capacity because write fills it; len is set afterwards from the
            // position.
            val bbuf = rbuf.data!!.getByteBuffer(0, rbuf.capacity).also { it.order(ByteOrder.BIG_ENDIAN) }
            write(value, bbuf)
            rbuf.len = bbuf.position().toLong()
            return rbuf
        } catch (e: Throwable) {
            RustBuffer.free(rbuf)
            throw e
        }
    }
}

public object FfiConverterString : FfiConverter<String, RustBuffer.ByValue> {
    // The buffer's len is the byte count, so no length prefix is stored when lifting or lowering.
    override fun lift(value: RustBuffer.ByValue): String {
        try {
            val byteArr = ByteArray(value.len.toInt())
            value.asByteBuffer()!!.get(byteArr)
            return byteArr.toString(Charsets.UTF_8)
        } finally {
            RustBuffer.free(value)
        }
    }

    override fun read(buf: ByteBuffer): String {
        // Inside a larger buffer, a 4-byte length comes first; for example, 00 00 00 03 'a' 'b'
        // 'c' reads as "abc".
        val byteArr = ByteArray(buf.getInt())
        buf.get(byteArr)
        return byteArr.toString(Charsets.UTF_8)
    }

    private fun toUtf8(value: String): ByteBuffer =
        Charsets.UTF_8.newEncoder().run {
            // With REPORT, encode throws a CharacterCodingException on malformed input such as a
            // lone surrogate, instead of replacing it.
            onMalformedInput(CodingErrorAction.REPORT)
            encode(CharBuffer.wrap(value))
        }

    override fun lower(value: String): RustBuffer.ByValue {
        val byteBuf = toUtf8(value)
        // The size is the exact UTF-8 byte count, with no length prefix.
        val rbuf = RustBuffer.alloc(byteBuf.limit().toULong())
        rbuf.asByteBuffer()!!.put(byteBuf)
        return rbuf
    }

    // 3 bytes per UTF-16 unit always hold the UTF-8 form.
    override fun allocationSize(value: String) = value.length.toULong() * 3UL + 4UL

    override fun write(value: String, buf: ByteBuffer) {
        val byteBuf = toUtf8(value)
        // The prefix counts bytes, not chars: "é" writes 2.
        buf.putInt(byteBuf.limit())
        buf.put(byteBuf)
    }
}

interface UniffiCleaner {
    interface Cleanable {
        fun clean()
    }

    fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable

    companion object {
        fun create(): UniffiCleaner {
            // Every cleaner made here delegates to one cleaner from uniffi.ruma_events and wraps
            // its Cleanable in this package's type.
            val shared = uniffi.ruma_events.UniffiCleaner.create()
            return object : UniffiCleaner {
                override fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable {
                    val cleanable = shared.register(value, cleanUpTask)
                    return object : UniffiCleaner.Cleanable {
                        override fun clean() = cleanable.clean()
                    }
                }
            }
        }
    }
}
