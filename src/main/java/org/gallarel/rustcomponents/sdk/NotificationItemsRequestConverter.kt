/*
 * Serializes a NotificationItemsRequest to and from RustBuffer bytes: the room id as a string,
 * then the event ids as a string sequence.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeNotificationItemsRequest : FfiConverterRustBuffer<NotificationItemsRequest> {
    /**
     * Reads the fields in the order write puts them. Swapping either side misreads every byte
     * after the room id.
     */
    override fun read(buf: ByteBuffer) = NotificationItemsRequest(FfiConverterString.read(buf), FfiConverterSequenceString.read(buf))

    override fun allocationSize(value: NotificationItemsRequest) =
        FfiConverterString.allocationSize(value.roomId) + FfiConverterSequenceString.allocationSize(value.eventIds)

    override fun write(value: NotificationItemsRequest, buf: ByteBuffer) {
        FfiConverterString.write(value.roomId, buf)
        FfiConverterSequenceString.write(value.eventIds, buf)
    }
}
