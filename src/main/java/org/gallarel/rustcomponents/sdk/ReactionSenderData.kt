/*
 * Holds one reacting user's id and a ULong timestamp. Converts them to and from RustBuffer bytes,
 * id string first, then the number.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// Who reacted, and when.
data class ReactionSenderData(
    var `senderId`: String,
    var `timestamp`: ULong,
) {
    companion object
}

public object FfiConverterTypeReactionSenderData : FfiConverterRustBuffer<ReactionSenderData> {
    /**
     * The order is string first, then ULong. Swapping it in either read or write would read the
     * string's bytes as the timestamp.
     */
    override fun read(buf: ByteBuffer): ReactionSenderData = ReactionSenderData(
        FfiConverterString.read(buf),
        FfiConverterULong.read(buf),
    )

    override fun allocationSize(value: ReactionSenderData) = (
        FfiConverterString.allocationSize(value.senderId) +
        FfiConverterULong.allocationSize(value.timestamp)
    )

    override fun write(value: ReactionSenderData, buf: ByteBuffer) {
        FfiConverterString.write(value.senderId, buf)
        FfiConverterULong.write(value.timestamp, buf)
    }
}
