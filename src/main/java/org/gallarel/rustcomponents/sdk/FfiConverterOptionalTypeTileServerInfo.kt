/*
 * Wraps the TileServerInfo converter imported from uniffi.matrix_sdk so that it accepts null,
 * encoding absence as a single 0 byte and presence as a 1 byte followed by the inner encoding.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

import uniffi.matrix_sdk.FfiConverterTypeTileServerInfo
import uniffi.matrix_sdk.TileServerInfo

object FfiConverterOptionalTypeTileServerInfo :
    FfiConverterRustBuffer<TileServerInfo?> {
    override fun read(buf: ByteBuffer): TileServerInfo? {
        // A zero byte returns null at once, leaving the buffer positioned just after the tag.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeTileServerInfo.read(buf)
    }

    override fun allocationSize(value: TileServerInfo?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeTileServerInfo.allocationSize(value)
        }
    }

    override fun write(
        value: TileServerInfo?,
        buf: ByteBuffer,
    ) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeTileServerInfo.write(value, buf)
        }
    }
}
