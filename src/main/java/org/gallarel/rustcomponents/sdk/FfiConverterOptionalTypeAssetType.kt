/*
 * Converts an optional AssetType using a presence byte followed by the FfiConverterTypeAssetType
 * encoding when the value is non-null.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

object FfiConverterOptionalTypeAssetType: FfiConverterRustBuffer<AssetType?> {
    override fun read(buf: ByteBuffer): AssetType? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeAssetType.read(buf)
    }

    override fun allocationSize(value: AssetType?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeAssetType.allocationSize(value)
        }
    }

    override fun write(value: AssetType?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            // Writing 1 before delegating keeps the layout that read expects, where any nonzero
            // tag leads to reading an AssetType.
            buf.put(1)
            FfiConverterTypeAssetType.write(value, buf)
        }
    }
}
