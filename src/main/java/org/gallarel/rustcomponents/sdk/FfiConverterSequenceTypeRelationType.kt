/*
 * Moves a list of relation types across the buffer boundary, writing a count and then each element
 * through the element converter, and reading them back in the same order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeRelationType: FfiConverterRustBuffer<List<RelationType>> {
    override fun read(buf: ByteBuffer): List<RelationType> {
        val len = buf.getInt()
        return List<RelationType>(len) {
            FfiConverterTypeRelationType.read(buf)
        }
    }

    override fun allocationSize(value: List<RelationType>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeRelationType.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<RelationType>, buf: ByteBuffer) {
        // The count goes first because read needs it before it can decode any element.
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeRelationType.write(it, buf)
        }
    }
}
