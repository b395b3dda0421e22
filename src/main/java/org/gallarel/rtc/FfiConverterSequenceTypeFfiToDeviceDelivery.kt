/*
 * Lifts and lowers lists of FfiToDeviceDelivery with a count-prefixed layout: write emits the size
 * as an Int, then every element through FfiConverterTypeFfiToDeviceDelivery.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeFfiToDeviceDelivery : FfiConverterRustBuffer<List<FfiToDeviceDelivery>> {
    override fun read(buf: ByteBuffer): List<FfiToDeviceDelivery> {
        val len = buf.getInt()
        // List(len) calls the reader once per index in ascending order, so elements come back in
        // the order they were written.
        return List<FfiToDeviceDelivery>(len) {
            FfiConverterTypeFfiToDeviceDelivery.read(buf)
        }
    }

    override fun allocationSize(value: List<FfiToDeviceDelivery>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeFfiToDeviceDelivery.allocationSize(it) }.sum()
        return sizeForItems + sizeForLength
    }

    override fun write(value: List<FfiToDeviceDelivery>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeFfiToDeviceDelivery.write(it, buf)
        }
    }
}
