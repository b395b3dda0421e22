/*
 * Converts a list of Action values to and from a buffer, with a 4-byte count prefix that read uses
 * to know how many elements FfiConverterTypeAction must consume next.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

internal object FfiConverterSequenceTypeAction : FfiConverterRustBuffer<List<Action>> {
    override fun read(buf: ByteBuffer): List<Action> {
        val len = buf.getInt()
        return List<Action>(len) {
            FfiConverterTypeAction.read(buf)
        }
    }

    override fun allocationSize(value: List<Action>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeAction.allocationSize(it) }.sum()
        // For example, elements sized 10 and 6 give 4 + 16 = 20 bytes.
        return sizeForLength + sizeForItems
    }

    override fun write(
        value: List<Action>,
        buf: ByteBuffer,
    ) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeAction.write(it, buf)
        }
    }
}
