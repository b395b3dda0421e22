/*
 * Holds an emoji string with its ULong use count. Converts it to and from RustBuffer bytes as that
 * string followed by the count.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// An emoji the user has used, and how many times.
data class RecentEmoji(
    var `emoji`: String,
    var `count`: ULong,
) {
    companion object
}

public object FfiConverterTypeRecentEmoji : FfiConverterRustBuffer<RecentEmoji> {
    /**
     * Field order here must match write, or the count is read from the emoji's bytes.
     */
    override fun read(buf: ByteBuffer): RecentEmoji = RecentEmoji(
        FfiConverterString.read(buf),
        FfiConverterULong.read(buf),
    )

    override fun allocationSize(value: RecentEmoji) = (
        FfiConverterString.allocationSize(value.emoji) +
        FfiConverterULong.allocationSize(value.count)
    )

    override fun write(value: RecentEmoji, buf: ByteBuffer) {
        FfiConverterString.write(value.emoji, buf)
        FfiConverterULong.write(value.count, buf)
    }
}
