/*
 * Lists the OAuth prompt values and encodes each as a 4-byte int equal to its declaration position
 * plus one, so NONE is 1 and CREATE is 5.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// The prompts an OAuth authorization request can ask for.
enum class OAuthPrompt {
    NONE, LOGIN, CONSENT, SELECT_ACCOUNT, CREATE;

    companion object
}

public object FfiConverterTypeOAuthPrompt : FfiConverterRustBuffer<OAuthPrompt> {
    override fun read(buf: ByteBuffer) = try {
        // An int of 0, a negative int, or one above 5 indexes outside values() and is rethrown as
        // RuntimeException.
        OAuthPrompt.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: OAuthPrompt) = 4UL

    override fun write(value: OAuthPrompt, buf: ByteBuffer) {
        // The declaration order is the wire format. Inserting or reordering constants changes what
        // each number means.
        buf.putInt(value.ordinal + 1)
    }
}
