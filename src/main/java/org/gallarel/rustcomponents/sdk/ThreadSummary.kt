/*
 * Holds a thread's reply count and optional latest event id, and serializes them.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// A thread's summary: its number of replies and its latest reply.
data class ThreadSummary(
    var `numReplies`: ULong,
    var `latestEventId`: String?,
) {
    companion object
}

public object FfiConverterTypeThreadSummary : FfiConverterRustBuffer<ThreadSummary> {
    /**
     * Fields are read in the order write puts them: the ULong count, then the optional string.
     * Swapping one side would misread every later byte.
     */
    override fun read(buf: ByteBuffer): ThreadSummary = ThreadSummary(
        FfiConverterULong.read(buf),
        FfiConverterOptionalString.read(buf),
    )

    override fun allocationSize(value: ThreadSummary) = (
        FfiConverterULong.allocationSize(value.numReplies) +
        FfiConverterOptionalString.allocationSize(value.latestEventId)
    )

    override fun write(value: ThreadSummary, buf: ByteBuffer) {
        FfiConverterULong.write(value.numReplies, buf)
        FfiConverterOptionalString.write(value.latestEventId, buf)
    }
}
