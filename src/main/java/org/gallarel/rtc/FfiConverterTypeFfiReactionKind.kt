/*
 * Converts FfiReactionKind to and from a ByteBuffer as name, emoji and an optional sound, in that
 * order. allocationSize and write follow the same order that read expects.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

public object FfiConverterTypeFfiReactionKind : FfiConverterRustBuffer<FfiReactionKind> {
    override fun read(buf: ByteBuffer) = FfiReactionKind(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
        FfiConverterOptionalString.read(buf),
    )

    override fun allocationSize(value: FfiReactionKind) = (
            FfiConverterString.allocationSize(value.name) +
            FfiConverterString.allocationSize(value.emoji) +
            FfiConverterOptionalString.allocationSize(value.sound)
    )

    override fun write(value: FfiReactionKind, buf: ByteBuffer) {
        FfiConverterString.write(value.name, buf)
        FfiConverterString.write(value.emoji, buf)
        FfiConverterOptionalString.write(value.sound, buf)
    }
}
