/*
 * Encodes a list of timeline event conditions as a 4-byte element count, followed by each element
 * as its own converter writes it.
 */
package uniffi.matrix_sdk_ui

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeTimelineEventCondition : FfiConverterRustBuffer<List<TimelineEventCondition>> {
    /**
     * An empty list is just four zero bytes.
     */
    override fun read(buf: ByteBuffer): List<TimelineEventCondition> = List(buf.getInt()) { FfiConverterTypeTimelineEventCondition.read(buf) }

    override fun allocationSize(value: List<TimelineEventCondition>) = 4UL + value.sumOf { FfiConverterTypeTimelineEventCondition.allocationSize(it) }

    override fun write(value: List<TimelineEventCondition>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { FfiConverterTypeTimelineEventCondition.write(it, buf) }
    }
}
