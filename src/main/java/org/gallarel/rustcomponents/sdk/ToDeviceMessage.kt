/*
 * Holds a message sent to this device, with its type, sender and content as three strings, and
 * converts it to and from bytes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// A message sent to this device: its type, sender and raw content.
data class ToDeviceMessage(
    var `eventType`: String,
    var `sender`: String,
    var `content`: String,
) {
    companion object
}

public object FfiConverterTypeToDeviceMessage : FfiConverterRustBuffer<ToDeviceMessage> {
    /**
     * The three strings are read in the order write puts them: eventType, sender, content. Since
     * all three share one type, a swapped order would still decode but would land text in the
     * wrong fields.
     */
    override fun read(buf: ByteBuffer): ToDeviceMessage = ToDeviceMessage(
        FfiConverterString.read(buf),
        FfiConverterString.read(buf),
        FfiConverterString.read(buf),
    )

    override fun allocationSize(value: ToDeviceMessage) = (
        FfiConverterString.allocationSize(value.eventType) +
        FfiConverterString.allocationSize(value.sender) +
        FfiConverterString.allocationSize(value.content)
    )

    override fun write(value: ToDeviceMessage, buf: ByteBuffer) {
        FfiConverterString.write(value.eventType, buf)
        FfiConverterString.write(value.sender, buf)
        FfiConverterString.write(value.content, buf)
    }
}
