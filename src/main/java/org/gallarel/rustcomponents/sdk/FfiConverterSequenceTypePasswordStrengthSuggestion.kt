/*
 * Moves a List<PasswordStrengthSuggestion> through the buffer as a 4-byte length and then each
 * element through FfiConverterTypePasswordStrengthSuggestion, with read mirroring write.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

object FfiConverterSequenceTypePasswordStrengthSuggestion: FfiConverterRustBuffer<List<PasswordStrengthSuggestion>> {
    override fun read(buf: ByteBuffer): List<PasswordStrengthSuggestion> {
        val len = buf.getInt()
        return List<PasswordStrengthSuggestion>(len) {
            FfiConverterTypePasswordStrengthSuggestion.read(buf)
        }
    }

    override fun allocationSize(value: List<PasswordStrengthSuggestion>) = (
        4UL + value.map { FfiConverterTypePasswordStrengthSuggestion.allocationSize(it) }.sum()
    )

    override fun write(value: List<PasswordStrengthSuggestion>, buf: ByteBuffer) {
        // The count must be written before the elements because read takes the first Int as the
        // number of elements to decode.
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypePasswordStrengthSuggestion.write(it, buf)
        }
    }
}
