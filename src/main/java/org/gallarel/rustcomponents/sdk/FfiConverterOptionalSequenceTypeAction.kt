/*
 * Reads and writes a nullable list of Action as a presence byte followed, when non-null, by the
 * FfiConverterSequenceTypeAction encoding.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

object FfiConverterOptionalSequenceTypeAction: FfiConverterRustBuffer<List<Action>?> {
    override fun read(buf: ByteBuffer): List<Action>? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterSequenceTypeAction.read(buf)
    }

    override fun allocationSize(value: List<Action>?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterSequenceTypeAction.allocationSize(value)
        }
    }

    override fun write(value: List<Action>?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            // The tag must come before the payload, because read decides from this byte alone
            // whether to hand the buffer to the sequence converter.
            buf.put(1)
            FfiConverterSequenceTypeAction.write(value, buf)
        }
    }
}
