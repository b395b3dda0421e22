/*
 * Lists the dehydrated-device events and converts them to and from a 4-byte value equal to the
 * ordinal plus one.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// What happened to the dehydrated device: created, or rehydrated into this one.
enum class DehydratedDeviceEvent {
    CREATED, REHYDRATED;

    companion object
}

public object FfiConverterTypeDehydratedDeviceEvent : FfiConverterRustBuffer<DehydratedDeviceEvent> {
    override fun read(buf: ByteBuffer) = try {
        // Values start at 1, so 1 reads as CREATED and 2 as REHYDRATED. A value of 0 or 3 falls
        // outside the array and becomes a RuntimeException.
        DehydratedDeviceEvent.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: DehydratedDeviceEvent) = 4UL

    override fun write(value: DehydratedDeviceEvent, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
