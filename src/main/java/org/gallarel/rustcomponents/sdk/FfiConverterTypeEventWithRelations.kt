/*
 * Encodes EventWithRelations as one timeline event followed by the sequence of related events,
 * both delegated to their converters. read consumes them in the order write emits them, and
 * allocationSize adds their two encoded sizes so the buffer fits what write puts.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

object FfiConverterTypeEventWithRelations : FfiConverterRustBuffer<EventWithRelations> {
    override fun read(buf: ByteBuffer) =
        EventWithRelations(
            FfiConverterTypeTimelineEvent.read(buf),
            FfiConverterSequenceTypeTimelineEvent.read(buf),
        )

    override fun allocationSize(value: EventWithRelations) =
        (
            FfiConverterTypeTimelineEvent.allocationSize(value.event) +
                FfiConverterSequenceTypeTimelineEvent.allocationSize(value.relatedEvents)
        )

    override fun write(
        value: EventWithRelations,
        buf: ByteBuffer,
    ) {
        FfiConverterTypeTimelineEvent.write(value.event, buf)
        FfiConverterSequenceTypeTimelineEvent.write(value.relatedEvents, buf)
    }
}
