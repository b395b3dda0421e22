/*
 * Maps each FfiStreamKind to an i32 of its ordinal plus one. FfiStreamRef and FfiStreamState embed
 * this value, so reordering the entries changes their encodings too.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

// An i32 tag: the entry's position, starting at 1.
public object FfiConverterTypeFfiStreamKind : FfiConverterRustBuffer<FfiStreamKind> {
    override fun read(buf: ByteBuffer) = try {
        FfiStreamKind.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: FfiStreamKind) = 4UL

    override fun write(value: FfiStreamKind, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
