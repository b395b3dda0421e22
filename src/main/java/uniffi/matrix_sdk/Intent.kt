/*
 * The call intents, with a converter that stores each intent as a four-byte index counting from 1.
 */
package uniffi.matrix_sdk

import java.nio.ByteBuffer

enum class Intent {
    START_CALL, JOIN_EXISTING, START_CALL_DM, JOIN_EXISTING_DM;

    companion object
}

public object FfiConverterTypeIntent : FfiConverterRustBuffer<Intent> {
    override fun read(buf: ByteBuffer) =
        try {
            // 1 gives START_CALL and 4 gives JOIN_EXISTING_DM. A 0 or a 5 is out of range and
            // becomes a RuntimeException.
            Intent.entries[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }

    override fun allocationSize(value: Intent) = 4UL

    override fun write(value: Intent, buf: ByteBuffer) {
        // START_CALL_DM has ordinal 2 and is written as 3.
        buf.putInt(value.ordinal + 1)
    }
}
