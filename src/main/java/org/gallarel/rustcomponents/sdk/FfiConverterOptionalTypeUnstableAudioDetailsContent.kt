/*
 * Wraps the UnstableAudioDetailsContent converter so that a missing value round-trips: read, write
 * and allocationSize all agree on one leading presence byte before any payload.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

object FfiConverterOptionalTypeUnstableAudioDetailsContent :
    FfiConverterRustBuffer<UnstableAudioDetailsContent?> {
    override fun read(buf: ByteBuffer): UnstableAudioDetailsContent? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeUnstableAudioDetailsContent.read(buf)
    }

    override fun allocationSize(value: UnstableAudioDetailsContent?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL +
                FfiConverterTypeUnstableAudioDetailsContent.allocationSize(
                    value,
                )
        }
    }

    override fun write(
        value: UnstableAudioDetailsContent?,
        buf: ByteBuffer,
    ) {
        if (value == null) {
            buf.put(0)
        } else {
            // The tag 1 is written before the content, and because read only checks for 0, this
            // byte makes read decode the content that follows it.
            buf.put(1)
            FfiConverterTypeUnstableAudioDetailsContent.write(value, buf)
        }
    }
}
