/*
 * Converts nullable ULong, UInt and Double values as a presence byte, 0 for null and 1 otherwise,
 * with the value following only when present.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterOptionalULong : FfiConverterRustBuffer<ULong?> {
    /**
     * Any nonzero presence byte counts as present, though write only ever emits 1.
     */
    override fun read(buf: ByteBuffer): ULong? = if (buf.get().toInt() == 0) null else FfiConverterULong.read(buf)

    /**
     * Null takes 1 byte, and a value takes 1 more than its own converter reports.
     */
    override fun allocationSize(value: ULong?) = if (value == null) 1UL else 1UL + FfiConverterULong.allocationSize(value)

    override fun write(value: ULong?, buf: ByteBuffer) {
        if (value == null) {
            // Only the presence byte is written for null, and read relies on that to skip the
            // value.
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterULong.write(value, buf)
        }
    }
}

public object FfiConverterOptionalUInt : FfiConverterRustBuffer<UInt?> {
    override fun read(buf: ByteBuffer): UInt? = if (buf.get().toInt() == 0) null else FfiConverterUInt.read(buf)

    override fun allocationSize(value: UInt?) = if (value == null) 1UL else 1UL + FfiConverterUInt.allocationSize(value)

    override fun write(value: UInt?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterUInt.write(value, buf)
        }
    }
}

public object FfiConverterOptionalDouble : FfiConverterRustBuffer<Double?> {
    override fun read(buf: ByteBuffer): Double? = if (buf.get().toInt() == 0) null else FfiConverterDouble.read(buf)

    /**
     * Example: 2.5 takes 1 + 8 = 9 bytes, while null takes just 1.
     */
    override fun allocationSize(value: Double?) = if (value == null) 1UL else 1UL + FfiConverterDouble.allocationSize(value)

    override fun write(value: Double?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterDouble.write(value, buf)
        }
    }
}
