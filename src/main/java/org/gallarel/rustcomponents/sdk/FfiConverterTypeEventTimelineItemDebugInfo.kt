/*
 * Encodes EventTimelineItemDebugInfo as a required model string followed by two optional JSON
 * strings, in the same order for read, allocationSize and write. The two optional fields share a
 * converter, so swapping their order on one side alone would decode without error into the wrong
 * properties.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

object FfiConverterTypeEventTimelineItemDebugInfo : FfiConverterRustBuffer<EventTimelineItemDebugInfo> {
    override fun read(buf: ByteBuffer) =
        EventTimelineItemDebugInfo(
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
        )

    override fun allocationSize(value: EventTimelineItemDebugInfo) =
        (
            FfiConverterString.allocationSize(value.model) +
                FfiConverterOptionalString.allocationSize(value.originalJson) +
                FfiConverterOptionalString.allocationSize(value.latestEditJson)
        )

    override fun write(
        value: EventTimelineItemDebugInfo,
        buf: ByteBuffer,
    ) {
        FfiConverterString.write(value.model, buf)
        FfiConverterOptionalString.write(value.originalJson, buf)
        FfiConverterOptionalString.write(value.latestEditJson, buf)
    }
}
