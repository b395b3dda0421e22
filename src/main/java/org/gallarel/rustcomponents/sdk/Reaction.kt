/*
 * Holds a reaction key and the list of its senders. Converts them to and from RustBuffer bytes as
 * a string followed by a sequence of ReactionSenderData.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// A reaction key with the users who reacted with it.
data class Reaction(
    var `key`: String,
    var `senders`: List<ReactionSenderData>,
) {
    companion object
}

public object FfiConverterTypeReaction : FfiConverterRustBuffer<Reaction> {
    /**
     * Reads the key, then the sender sequence, in the order write emits them. An empty sender list
     * is still encoded as a sequence.
     */
    override fun read(buf: ByteBuffer): Reaction = Reaction(
        FfiConverterString.read(buf),
        FfiConverterSequenceTypeReactionSenderData.read(buf),
    )

    override fun allocationSize(value: Reaction) = (
        FfiConverterString.allocationSize(value.key) +
        FfiConverterSequenceTypeReactionSenderData.allocationSize(value.senders)
    )

    override fun write(value: Reaction, buf: ByteBuffer) {
        FfiConverterString.write(value.key, buf)
        FfiConverterSequenceTypeReactionSenderData.write(value.senders, buf)
    }
}
