/*
 * The room encryption states, with a converter that stores each state as a four-byte index
 * counting from 1.
 */
package uniffi.matrix_sdk_base

import java.nio.ByteBuffer

enum class EncryptionState {
    ENCRYPTED, NOT_ENCRYPTED, UNKNOWN;

    companion object
}

public object FfiConverterTypeEncryptionState : FfiConverterRustBuffer<EncryptionState> {
    override fun read(buf: ByteBuffer) =
        try {
            // 1 gives ENCRYPTED and 3 gives UNKNOWN. A 0 or a 4 is out of range and becomes a
            // RuntimeException.
            EncryptionState.entries[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }

    override fun allocationSize(value: EncryptionState) = 4UL

    override fun write(value: EncryptionState, buf: ByteBuffer) {
        // NOT_ENCRYPTED has ordinal 1 and is written as 2.
        buf.putInt(value.ordinal + 1)
    }
}
