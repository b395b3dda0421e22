/*
 * Wraps FfiConverterSequenceTypeRelationType for nullable lists: a single tag byte marks absence
 * (0) or presence (1), and the list bytes follow only when it is present.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

object FfiConverterOptionalSequenceTypeRelationType: FfiConverterRustBuffer<List<RelationType>?> {
    override fun read(buf: ByteBuffer): List<RelationType>? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterSequenceTypeRelationType.read(buf)
    }

    /**
     * Sizing follows the write layout: 1 for null, or 1 plus the inner list size, so an empty but
     * non-null list still costs more than null.
     */
    override fun allocationSize(value: List<RelationType>?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterSequenceTypeRelationType.allocationSize(value)
        }
    }

    override fun write(value: List<RelationType>?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterSequenceTypeRelationType.write(value, buf)
        }
    }
}
