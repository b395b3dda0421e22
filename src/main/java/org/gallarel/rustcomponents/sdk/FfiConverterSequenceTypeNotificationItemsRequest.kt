/*
 * Encodes a List<NotificationItemsRequest> as an Int count followed by the elements in list order,
 * and decodes that same layout, so read must consume exactly what write produced.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

object FfiConverterSequenceTypeNotificationItemsRequest: FfiConverterRustBuffer<List<NotificationItemsRequest>> {
    override fun read(buf: ByteBuffer): List<NotificationItemsRequest> {
        val len = buf.getInt()
        // List() calls the lambda for indices 0 until len in order, so elements come off buf one
        // after another; a negative len makes List() throw.
        return List<NotificationItemsRequest>(len) {
            FfiConverterTypeNotificationItemsRequest.read(buf)
        }
    }

    override fun allocationSize(value: List<NotificationItemsRequest>) = (
        4UL + value.map { FfiConverterTypeNotificationItemsRequest.allocationSize(it) }.sum()
    )

    override fun write(value: List<NotificationItemsRequest>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeNotificationItemsRequest.write(it, buf)
        }
    }
}
