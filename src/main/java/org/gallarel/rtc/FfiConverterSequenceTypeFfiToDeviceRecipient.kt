/*
 * Reads, sizes and writes lists of FfiToDeviceRecipient as an Int count followed by each element
 * encoded by FfiConverterTypeFfiToDeviceRecipient.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeFfiToDeviceRecipient : FfiConverterRustBuffer<List<FfiToDeviceRecipient>> {
    override fun read(buf: ByteBuffer): List<FfiToDeviceRecipient> {
        val len = buf.getInt()
        return List<FfiToDeviceRecipient>(len) {
            FfiConverterTypeFfiToDeviceRecipient.read(buf)
        }
    }

    override fun allocationSize(value: List<FfiToDeviceRecipient>): ULong {
        val sizeForLength = 4UL
        // The total is every element's own size plus 4 for the count, so three recipients of 10
        // bytes each need 34 bytes.
        val sizeForItems = value.map { FfiConverterTypeFfiToDeviceRecipient.allocationSize(it) }.sum()
        return sizeForItems + sizeForLength
    }

    override fun write(value: List<FfiToDeviceRecipient>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeFfiToDeviceRecipient.write(it, buf)
        }
    }
}
