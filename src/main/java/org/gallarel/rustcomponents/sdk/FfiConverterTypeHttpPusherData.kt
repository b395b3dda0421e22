/*
 * Serializes HttpPusherData as three fields in a fixed order: the url string, an optional push
 * format, then an optional default payload string.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeHttpPusherData: FfiConverterRustBuffer<HttpPusherData> {
    override fun read(buf: ByteBuffer): HttpPusherData {
        // The fields are read in the same order that write puts them and passed to the constructor
        // by position, so both sides must keep this sequence.
        return HttpPusherData(
            FfiConverterString.read(buf),
            FfiConverterOptionalTypePushFormat.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    /**
     * Sum of the three field sizes. The two optional fields report their own sizes.
     */
    override fun allocationSize(value: HttpPusherData) = (
            FfiConverterString.allocationSize(value.url) +
            FfiConverterOptionalTypePushFormat.allocationSize(value.format) +
            FfiConverterOptionalString.allocationSize(value.defaultPayload)
    )

    override fun write(value: HttpPusherData, buf: ByteBuffer) {
        FfiConverterString.write(value.url, buf)
        FfiConverterOptionalTypePushFormat.write(value.format, buf)
        FfiConverterOptionalString.write(value.defaultPayload, buf)
    }
}
