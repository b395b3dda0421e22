/*
 * Length-prefixed codec for BeaconInfo lists: write emits the size, then each element; read
 * rebuilds a list of exactly that size; and allocationSize adds up the same parts so the buffer
 * can be sized first.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

internal object FfiConverterSequenceTypeBeaconInfo : FfiConverterRustBuffer<List<BeaconInfo>> {
    override fun read(buf: ByteBuffer): List<BeaconInfo> {
        val len = buf.getInt()
        return List<BeaconInfo>(len) {
            FfiConverterTypeBeaconInfo.read(buf)
        }
    }

    override fun allocationSize(value: List<BeaconInfo>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeBeaconInfo.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(
        value: List<BeaconInfo>,
        buf: ByteBuffer,
    ) {
        // The count must come before the elements, because read takes it first.
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeBeaconInfo.write(it, buf)
        }
    }
}
