/*
 * Encodes an FfiRoomOptions, whose only field is memberEventType, as that single string; its size
 * and decoding come from the string converter alone.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

// The fields in declaration order, with no tag.
public object FfiConverterTypeFfiRoomOptions : FfiConverterRustBuffer<FfiRoomOptions> {
    override fun read(buf: ByteBuffer): FfiRoomOptions {
        return FfiRoomOptions(
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: FfiRoomOptions) = (
            FfiConverterString.allocationSize(value.`memberEventType`)
    )

    override fun write(value: FfiRoomOptions, buf: ByteBuffer) {
        FfiConverterString.write(value.`memberEventType`, buf)
    }
}
