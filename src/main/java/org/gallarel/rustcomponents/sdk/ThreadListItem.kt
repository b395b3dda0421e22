/*
 * Models the threads of a room and turns a list of them into bytes and back.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// A thread of a room: its root event, its latest reply and how many replies it has.
data class ThreadListItem(
    var `rootEvent`: ThreadListItemEvent,
    var `latestEvent`: ThreadListItemEvent?,
    var `numReplies`: UInt,
) {
    companion object
}

/**
 * One event of a thread, with its sender's profile and optional content.
 */
data class ThreadListItemEvent(
    var `eventId`: String,
    var `timestamp`: ULong,
    var `sender`: String,
    var `senderProfile`: ProfileDetails,
    var `isOwn`: Boolean,
    var `content`: TimelineItemContent?,
) {
    companion object
}

public object FfiConverterSequenceTypeThreadListItem : FfiConverterRustBuffer<List<ThreadListItem>> {
    override fun read(buf: ByteBuffer): List<ThreadListItem> {
        // A 4-byte count comes first, and List then reads exactly that many items in order. A
        // negative count makes List throw.
        val len = buf.getInt()
        return List<ThreadListItem>(len) {
            FfiConverterTypeThreadListItem.read(buf)
        }
    }

    /**
     * Example: two items take 4 bytes for the count plus each item's own size.
     */
    override fun allocationSize(value: List<ThreadListItem>): ULong =
        4UL + value.map { FfiConverterTypeThreadListItem.allocationSize(it) }.sum()

    override fun write(value: List<ThreadListItem>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeThreadListItem.write(it, buf)
        }
    }
}
