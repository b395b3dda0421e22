/*
 * Sends an AssetType as its ordinal plus one, in 4 bytes: SENDER is 1 and PIN is 2.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// What a shared location points at: the sender, or a pin.
enum class AssetType {
    SENDER, PIN;

    companion object
}

public object FfiConverterTypeAssetType : FfiConverterRustBuffer<AssetType> {
    override fun read(buf: ByteBuffer) = try {
        // A tag of 0 or 3 indexes out of range and is rethrown as RuntimeException. Reordering the
        // constants would change every tag.
        AssetType.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: AssetType) = 4UL

    override fun write(value: AssetType, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
