/*
 * Converts scalars, a UShort list and java.time.Duration between Kotlin and native form. The
 * numeric converters pass values across unchanged or reinterpret their bits, and write them at
 * fixed widths of 1, 2, 4 or 8 bytes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterInt : FfiConverter<Int, Int> {
    override fun lift(value: Int) = value
    /**
     * There is no tag or length, so exactly 4 bytes are consumed and reads must follow the order
     * values were written.
     */
    override fun read(buf: ByteBuffer) = buf.getInt()
    override fun lower(value: Int) = value
    override fun allocationSize(value: Int) = 4UL
    override fun write(value: Int, buf: ByteBuffer) {
        buf.putInt(value)
    }
}

public object FfiConverterUShort : FfiConverter<UShort, Short> {
    /**
     * Reinterprets the bits: Short -1 lifts to 65535, and lowering 65535 gives -1 back.
     */
    override fun lift(value: Short) = value.toUShort()
    override fun read(buf: ByteBuffer) = lift(buf.getShort())
    override fun lower(value: UShort) = value.toShort()
    override fun allocationSize(value: UShort) = 2UL
    override fun write(value: UShort, buf: ByteBuffer) {
        buf.putShort(value.toShort())
    }
}

public object FfiConverterUByte : FfiConverter<UByte, Byte> {
    /**
     * Same bit reinterpretation: byte -1 lifts to 255.
     */
    override fun lift(value: Byte) = value.toUByte()
    override fun read(buf: ByteBuffer) = lift(buf.get())
    override fun lower(value: UByte) = value.toByte()
    override fun allocationSize(value: UByte) = 1UL
    override fun write(value: UByte, buf: ByteBuffer) {
        buf.put(value.toByte())
    }
}

public object FfiConverterFloat : FfiConverter<Float, Float> {
    override fun lift(value: Float) = value
    override fun read(buf: ByteBuffer) = buf.getFloat()
    override fun lower(value: Float) = value
    override fun allocationSize(value: Float) = 4UL
    override fun write(value: Float, buf: ByteBuffer) {
        buf.putFloat(value)
    }
}

public object FfiConverterDouble : FfiConverter<Double, Double> {
    override fun lift(value: Double) = value
    override fun read(buf: ByteBuffer) = buf.getDouble()
    override fun lower(value: Double) = value
    override fun allocationSize(value: Double) = 8UL
    override fun write(value: Double, buf: ByteBuffer) {
        buf.putDouble(value)
    }
}

public object FfiConverterSequenceUShort : FfiConverterRustBuffer<List<UShort>> {
    override fun read(buf: ByteBuffer): List<UShort> = List(buf.getInt()) { FfiConverterUShort.read(buf) }

    /**
     * Example: three values take 4 + 3 × 2 = 10 bytes.
     */
    override fun allocationSize(value: List<UShort>) = 4UL + value.sumOf { FfiConverterUShort.allocationSize(it) }

    override fun write(value: List<UShort>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { FfiConverterUShort.write(it, buf) }
    }
}

// A duration crosses as its whole seconds (8 bytes) and the nanoseconds beyond them (4 bytes).
public object FfiConverterDuration : FfiConverterRustBuffer<java.time.Duration> {
    override fun read(buf: ByteBuffer): java.time.Duration {
        val seconds = buf.getLong()
        val nanos = buf.getInt().toLong()
        // Only negative seconds are rejected. The nanos are passed on for Duration.ofSeconds to
        // normalize.
        if (seconds < 0) throw java.time.DateTimeException("Duration exceeds minimum or maximum value supported by uniffi")
        return java.time.Duration.ofSeconds(seconds, nanos)
    }

    override fun allocationSize(value: java.time.Duration) = 12UL

    override fun write(value: java.time.Duration, buf: ByteBuffer) {
        // Negative durations are refused, so the seconds written are never negative, and nano is
        // always in 0 to 999,999,999. Example: 1.5 s writes 1, then 500,000,000.
        if (value.isNegative) throw IllegalArgumentException("Invalid duration, must be non-negative")
        buf.putLong(value.seconds)
        buf.putInt(value.nano)
    }
}
