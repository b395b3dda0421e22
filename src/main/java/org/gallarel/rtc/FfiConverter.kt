/*
 * The converters between Kotlin values and their wire form. Values that travel in a RustBuffer
 * are written big-endian: primitives as is (a Boolean as one byte), an optional as a 0/1 tag byte
 * then the value, a byte array as an i32 length then the bytes.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer
import java.nio.ByteOrder

public interface FfiConverter<KotlinType, FfiType> {
    // Convert an FFI type to a Kotlin type
    fun lift(value: FfiType): KotlinType

    // Convert an Kotlin type to an FFI type
    fun lower(value: KotlinType): FfiType

    // Read a Kotlin type from a `ByteBuffer`
    fun read(buf: ByteBuffer): KotlinType

    // The upper bound of the bytes that write() may need
    fun allocationSize(value: KotlinType): ULong

    // Write a Kotlin type to a `ByteBuffer`
    fun write(value: KotlinType, buf: ByteBuffer)

    // Lower a value into a `RustBuffer`, for types that travel in a buffer.
    fun lowerIntoRustBuffer(value: KotlinType): RustBuffer.ByValue {
        val rbuf = RustBuffer.alloc(allocationSize(value))
        try {
            val bbuf = rbuf.data!!.getByteBuffer(0, rbuf.capacity).also {
                it.order(ByteOrder.BIG_ENDIAN)
            }
            write(value, bbuf)
            rbuf.writeField("len", bbuf.position().toLong())
            return rbuf
        } catch (e: Throwable) {
            RustBuffer.free(rbuf)
            throw e
        }
    }

    // Lift a value from a `RustBuffer`, checking that the whole buffer was read, then free it.
    fun liftFromRustBuffer(rbuf: RustBuffer.ByValue): KotlinType {
        val byteBuf = rbuf.asByteBuffer()!!
        try {
            val item = read(byteBuf)
            if (byteBuf.hasRemaining()) {
                throw RuntimeException("junk remaining in buffer after lifting, something is very wrong!!")
            }
            return item
        } finally {
            RustBuffer.free(rbuf)
        }
    }
}

public interface FfiConverterRustBuffer<KotlinType> : FfiConverter<KotlinType, RustBuffer.ByValue> {
    override fun lift(value: RustBuffer.ByValue) = liftFromRustBuffer(value)

    override fun lower(value: KotlinType) = lowerIntoRustBuffer(value)
}

public object FfiConverterBoolean : FfiConverter<Boolean, Byte> {
    override fun lift(value: Byte): Boolean = value.toInt() != 0

    override fun read(buf: ByteBuffer): Boolean = lift(buf.get())

    override fun lower(value: Boolean): Byte = if (value) 1.toByte() else 0.toByte()

    override fun allocationSize(value: Boolean) = 1UL

    override fun write(value: Boolean, buf: ByteBuffer) {
        buf.put(lower(value))
    }
}

public object FfiConverterUShort : FfiConverter<UShort, Short> {
    override fun lift(value: Short): UShort = value.toUShort()

    override fun read(buf: ByteBuffer): UShort = lift(buf.getShort())

    override fun lower(value: UShort): Short = value.toShort()

    override fun allocationSize(value: UShort) = 2UL

    override fun write(value: UShort, buf: ByteBuffer) {
        buf.putShort(value.toShort())
    }
}

public object FfiConverterUInt : FfiConverter<UInt, Int> {
    override fun lift(value: Int): UInt = value.toUInt()

    override fun read(buf: ByteBuffer): UInt = lift(buf.getInt())

    override fun lower(value: UInt): Int = value.toInt()

    override fun allocationSize(value: UInt) = 4UL

    override fun write(value: UInt, buf: ByteBuffer) {
        buf.putInt(value.toInt())
    }
}

public object FfiConverterULong : FfiConverter<ULong, Long> {
    override fun lift(value: Long): ULong = value.toULong()

    override fun read(buf: ByteBuffer): ULong = lift(buf.getLong())

    override fun lower(value: ULong): Long = value.toLong()

    override fun allocationSize(value: ULong) = 8UL

    override fun write(value: ULong, buf: ByteBuffer) {
        buf.putLong(value.toLong())
    }
}

public object FfiConverterByteArray : FfiConverterRustBuffer<ByteArray> {
    override fun read(buf: ByteBuffer): ByteArray {
        val byteArr = ByteArray(buf.getInt())
        buf.get(byteArr)
        return byteArr
    }

    override fun allocationSize(value: ByteArray): ULong = 4UL + value.size.toULong()

    override fun write(value: ByteArray, buf: ByteBuffer) {
        buf.putInt(value.size)
        buf.put(value)
    }
}

// An optional value: a tag byte, 0 for null, 1 followed by the value.
public open class FfiConverterOptional<T>(private val inner: FfiConverter<T, *>) : FfiConverterRustBuffer<T?> {
    override fun read(buf: ByteBuffer): T? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return inner.read(buf)
    }

    override fun allocationSize(value: T?): ULong =
        if (value == null) 1UL else 1UL + inner.allocationSize(value)

    override fun write(value: T?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            inner.write(value, buf)
        }
    }
}

public object FfiConverterOptionalString : FfiConverterOptional<String>(FfiConverterString)
public object FfiConverterOptionalBoolean : FfiConverterOptional<Boolean>(FfiConverterBoolean)
public object FfiConverterOptionalUShort : FfiConverterOptional<UShort>(FfiConverterUShort)
public object FfiConverterOptionalUInt : FfiConverterOptional<UInt>(FfiConverterUInt)
public object FfiConverterOptionalULong : FfiConverterOptional<ULong>(FfiConverterULong)
public object FfiConverterOptionalTypeFfiSlotEncryption : FfiConverterOptional<FfiSlotEncryption>(FfiConverterTypeFfiSlotEncryption)
public object FfiConverterOptionalTypeFfiEncryptionConfig : FfiConverterOptional<FfiEncryptionConfig>(FfiConverterTypeFfiEncryptionConfig)
public object FfiConverterOptionalTypeFfiReactionsConfig : FfiConverterOptional<FfiReactionsConfig>(FfiConverterTypeFfiReactionsConfig)
public object FfiConverterOptionalTypeFfiCallStatus : FfiConverterOptional<FfiCallStatus>(FfiConverterTypeFfiCallStatus)
public object FfiConverterOptionalSequenceTypeJoinedMembership : FfiConverterOptional<List<JoinedMembership>>(FfiConverterSequenceTypeJoinedMembership)
public object FfiConverterOptionalTypeFfiCallEvent : FfiConverterOptional<FfiCallEvent>(FfiConverterTypeFfiCallEvent)
public object FfiConverterOptionalTypeFfiLocalState : FfiConverterOptional<FfiLocalState>(FfiConverterTypeFfiLocalState)
public object FfiConverterOptionalTypeFfiTileRoster : FfiConverterOptional<FfiTileRoster>(FfiConverterTypeFfiTileRoster)
public object FfiConverterOptionalTypeFfiReceiveStats : FfiConverterOptional<FfiReceiveStats>(FfiConverterTypeFfiReceiveStats)
public object FfiConverterOptionalSequenceTypeFfiStreamStats : FfiConverterOptional<List<FfiStreamStats>>(FfiConverterSequenceTypeFfiStreamStats)
public object FfiConverterOptionalTypeFfiAudioSourceConfig : FfiConverterOptional<FfiAudioSourceConfig>(FfiConverterTypeFfiAudioSourceConfig)
public object FfiConverterOptionalTypeFfiVideoSourceConfig : FfiConverterOptional<FfiVideoSourceConfig>(FfiConverterTypeFfiVideoSourceConfig)
public object FfiConverterOptionalTypeFfiStreamKind : FfiConverterOptional<FfiStreamKind>(FfiConverterTypeFfiStreamKind)
public object FfiConverterOptionalTypeFfiSendStats : FfiConverterOptional<FfiSendStats>(FfiConverterTypeFfiSendStats)
public object FfiConverterOptionalTypeFfiAudioFrame : FfiConverterOptional<FfiAudioFrame>(FfiConverterTypeFfiAudioFrame)
public object FfiConverterOptionalTypeAudioFrameStream : FfiConverterOptional<AudioFrameStream>(FfiConverterTypeAudioFrameStream)
public object FfiConverterOptionalTypeVideoFrameStream : FfiConverterOptional<VideoFrameStream>(FfiConverterTypeVideoFrameStream)
public object FfiConverterOptionalTypeFfiLocalTrack : FfiConverterOptional<FfiLocalTrack>(FfiConverterTypeFfiLocalTrack)
public object FfiConverterOptionalTypeFfiEventEncryption : FfiConverterOptional<FfiEventEncryption>(FfiConverterTypeFfiEventEncryption)
