/*
 * Converts a map from String to BatchNotificationResult to and from a buffer: a four-byte count
 * comes first, then each key followed by its result encoded by
 * FfiConverterTypeBatchNotificationResult. read, write and allocationSize all walk entries as
 * key-then-value pairs and must stay in step.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * @suppress
 */
object FfiConverterMapStringTypeBatchNotificationResult : FfiConverterRustBuffer<Map<String, BatchNotificationResult>> {
    override fun read(buf: ByteBuffer): Map<String, BatchNotificationResult> {
        val len = buf.getInt()
        return buildMap<String, BatchNotificationResult>(len) {
            repeat(len) {
                val k = FfiConverterString.read(buf)
                // This converter decides how many bytes each result consumes, and the next key
                // starts right after them.
                val v = FfiConverterTypeBatchNotificationResult.read(buf)
                this[k] = v
            }
        }
    }

    override fun allocationSize(value: Map<String, BatchNotificationResult>): ULong {
        val spaceForMapSize = 4UL
        val spaceForChildren = value.map { (k, v) ->
            FfiConverterString.allocationSize(k) + FfiConverterTypeBatchNotificationResult.allocationSize(v)
        }.sum()
        // For an empty map this is 4, matching the lone count that write puts.
        return spaceForMapSize + spaceForChildren
    }

    override fun write(value: Map<String, BatchNotificationResult>, buf: ByteBuffer) {
        // The count is written before any entry so that read knows how many pairs to expect.
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            FfiConverterString.write(k, buf)
            FfiConverterTypeBatchNotificationResult.write(v, buf)
        }
    }
}
