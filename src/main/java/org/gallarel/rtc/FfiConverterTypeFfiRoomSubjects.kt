/*
 * Encodes an FfiRoomSubjects as two string lists, stateEventTypes followed by timelineEventTypes.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

// The fields in declaration order, with no tag.
public object FfiConverterTypeFfiRoomSubjects : FfiConverterRustBuffer<FfiRoomSubjects> {
    /**
     * Both lists use the same converter, so position alone separates state types from timeline
     * types; read and write must keep stateEventTypes first.
     */
    override fun read(buf: ByteBuffer): FfiRoomSubjects {
        return FfiRoomSubjects(
            FfiConverterSequenceString.read(buf),
            FfiConverterSequenceString.read(buf),
        )
    }

    override fun allocationSize(value: FfiRoomSubjects) = (
            FfiConverterSequenceString.allocationSize(value.`stateEventTypes`) +
            FfiConverterSequenceString.allocationSize(value.`timelineEventTypes`)
    )

    override fun write(value: FfiRoomSubjects, buf: ByteBuffer) {
        FfiConverterSequenceString.write(value.`stateEventTypes`, buf)
        FfiConverterSequenceString.write(value.`timelineEventTypes`, buf)
    }
}
