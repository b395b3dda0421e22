/*
 * SlidingSyncVersionBuilder uses the same one-based encoding: write stores ordinal plus one, and
 * read subtracts one to index values().
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeSlidingSyncVersionBuilder: FfiConverterRustBuffer<SlidingSyncVersionBuilder> {
    override fun read(buf: ByteBuffer): SlidingSyncVersionBuilder {
        return try {
            SlidingSyncVersionBuilder.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }
    }

    /**
     * Every variant takes four bytes, matching the single putInt in write.
     */
    override fun allocationSize(value: SlidingSyncVersionBuilder) = 4UL

    override fun write(value: SlidingSyncVersionBuilder, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
