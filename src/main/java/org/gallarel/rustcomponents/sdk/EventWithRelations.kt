/*
 * Pairs a TimelineEvent with a list of related ones, and converts such lists as a 4-byte count
 * followed by each event in turn.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// An event with the events related to it.
data class EventWithRelations(
    var `event`: TimelineEvent,
    var `relatedEvents`: List<TimelineEvent>,
) {
    companion object
}

public object FfiConverterSequenceTypeTimelineEvent : FfiConverterRustBuffer<List<TimelineEvent>> {
    /**
     * List(n) calls read n times in order, and a negative count makes List throw
     * IllegalArgumentException.
     */
    override fun read(buf: ByteBuffer): List<TimelineEvent> = List(buf.getInt()) { FfiConverterTypeTimelineEvent.read(buf) }

    override fun allocationSize(value: List<TimelineEvent>): ULong = 4UL + value.map { FfiConverterTypeTimelineEvent.allocationSize(it) }.sum()

    override fun write(value: List<TimelineEvent>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { FfiConverterTypeTimelineEvent.write(it, buf) }
    }
}
