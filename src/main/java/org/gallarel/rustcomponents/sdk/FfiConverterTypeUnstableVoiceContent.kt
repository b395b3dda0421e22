/*
 * UnstableVoiceContent has no fields, so it takes zero bytes: read consumes nothing from the
 * buffer and write puts nothing.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeUnstableVoiceContent : FfiConverterRustBuffer<UnstableVoiceContent> {
    override fun read(buf: ByteBuffer): UnstableVoiceContent {
        return UnstableVoiceContent()
    }

    override fun allocationSize(value: UnstableVoiceContent) = 0UL

    override fun write(
        value: UnstableVoiceContent,
        buf: ByteBuffer,
    ) {
    }
}
