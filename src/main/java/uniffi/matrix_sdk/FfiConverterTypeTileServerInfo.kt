/*
 * Wraps TileServerInfo's single field, mapStyleUrl, so its encoding, size and decoding are exactly
 * those of FfiConverterString for that one string.
 */
package uniffi.matrix_sdk

import java.nio.ByteBuffer

public object FfiConverterTypeTileServerInfo : FfiConverterRustBuffer<TileServerInfo> {
    override fun read(buf: ByteBuffer): TileServerInfo {
        return TileServerInfo(
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: TileServerInfo) =
        (
            FfiConverterString.allocationSize(value.mapStyleUrl)
        )

    override fun write(
        value: TileServerInfo,
        buf: ByteBuffer,
    ) {
        FfiConverterString.write(value.mapStyleUrl, buf)
    }
}
