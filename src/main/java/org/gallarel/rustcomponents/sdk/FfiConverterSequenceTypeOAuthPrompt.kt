/*
 * Writes a List<OAuthPrompt> as an Int size followed by each element via
 * FfiConverterTypeOAuthPrompt, and rebuilds the list from that layout.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

object FfiConverterSequenceTypeOAuthPrompt: FfiConverterRustBuffer<List<OAuthPrompt>> {
    override fun read(buf: ByteBuffer): List<OAuthPrompt> {
        val len = buf.getInt()
        return List<OAuthPrompt>(len) {
            FfiConverterTypeOAuthPrompt.read(buf)
        }
    }

    /**
     * An empty list still needs 4 bytes for its count.
     */
    override fun allocationSize(value: List<OAuthPrompt>) = (
        4UL + value.map { FfiConverterTypeOAuthPrompt.allocationSize(it) }.sum()
    )

    override fun write(value: List<OAuthPrompt>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeOAuthPrompt.write(it, buf)
        }
    }
}
