/*
 * Maps each FfiTileKind to an i32 of its ordinal plus one, so the third entry is written as 3;
 * FfiTileId embeds this value.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

// An i32 tag: the entry's position, starting at 1.
public object FfiConverterTypeFfiTileKind : FfiConverterRustBuffer<FfiTileKind> {
    /**
     * An out-of-range tag is rethrown with the lookup error as its cause.
     */
    override fun read(buf: ByteBuffer) = try {
        FfiTileKind.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: FfiTileKind) = 4UL

    override fun write(value: FfiTileKind, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
