/*
 * Reads and writes UnstableVoiceContent? as a presence byte, followed by the voice content's own
 * encoding when that byte is nonzero.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

object FfiConverterOptionalTypeUnstableVoiceContent :
    FfiConverterRustBuffer<UnstableVoiceContent?> {
    override fun read(buf: ByteBuffer): UnstableVoiceContent? {
        // The tag byte is consumed whether or not a value follows it.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeUnstableVoiceContent.read(buf)
    }

    override fun allocationSize(value: UnstableVoiceContent?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // For example, a null value needs 1 byte, and a present one needs 1 byte more than the
            // inner converter reports.
            return 1UL +
                FfiConverterTypeUnstableVoiceContent.allocationSize(
                    value,
                )
        }
    }

    override fun write(
        value: UnstableVoiceContent?,
        buf: ByteBuffer,
    ) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeUnstableVoiceContent.write(value, buf)
        }
    }
}
