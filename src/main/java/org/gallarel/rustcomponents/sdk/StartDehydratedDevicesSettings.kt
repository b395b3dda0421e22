/*
 * Carries one rehydrate flag and converts it through the boolean converter, so its encoding, size
 * and read order are exactly those of a single Boolean.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// How to start dehydrated devices: whether to rehydrate an existing one first.
data class StartDehydratedDevicesSettings(
    var `rehydrate`: Boolean,
) {
    companion object
}

public object FfiConverterTypeStartDehydratedDevicesSettings : FfiConverterRustBuffer<StartDehydratedDevicesSettings> {
    override fun read(buf: ByteBuffer): StartDehydratedDevicesSettings = StartDehydratedDevicesSettings(
        FfiConverterBoolean.read(buf),
    )

    /**
     * Size equals one boolean's size; no tag or padding is added.
     */
    override fun allocationSize(value: StartDehydratedDevicesSettings) = (
        FfiConverterBoolean.allocationSize(value.rehydrate)
    )

    override fun write(value: StartDehydratedDevicesSettings, buf: ByteBuffer) {
        FfiConverterBoolean.write(value.rehydrate, buf)
    }
}
