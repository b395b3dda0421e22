/*
 * Lists the password advice values and encodes each as a 4-byte int of its position plus one, so
 * USE_A_FEW_WORDS is 1 and AVOID_SEQUENCES is 4.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// Advice on making a password stronger.
enum class PasswordStrengthSuggestion {
    USE_A_FEW_WORDS, ADD_ANOTHER_WORD, AVOID_REPEATS, AVOID_SEQUENCES;

    companion object
}

public object FfiConverterTypePasswordStrengthSuggestion : FfiConverterRustBuffer<PasswordStrengthSuggestion> {
    override fun read(buf: ByteBuffer) = try {
        // Reading 0 gives index -1 and reading 5 gives index 4. Both miss entries and surface as
        // RuntimeException.
        PasswordStrengthSuggestion.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: PasswordStrengthSuggestion) = 4UL

    override fun write(value: PasswordStrengthSuggestion, buf: ByteBuffer) {
        // Reordering the constants changes their wire numbers.
        buf.putInt(value.ordinal + 1)
    }
}
