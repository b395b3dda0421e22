/*
 * Converts each of the eight causes to a 4-byte number equal to its ordinal plus one.
 */
package uniffi.matrix_sdk_crypto

import java.nio.ByteBuffer

// Why an event could not be decrypted.
enum class UtdCause {
    UNKNOWN, SENT_BEFORE_WE_JOINED, VERIFICATION_VIOLATION, UNSIGNED_DEVICE, UNKNOWN_DEVICE, HISTORICAL_MESSAGE_AND_BACKUP_IS_DISABLED, WITHHELD_FOR_UNVERIFIED_OR_INSECURE_DEVICE, WITHHELD_BY_SENDER;

    companion object
}

public object FfiConverterTypeUtdCause : FfiConverterRustBuffer<UtdCause> {
    override fun read(buf: ByteBuffer) =
        try {
            // Value 1 reads as UNKNOWN and 8 as WITHHELD_BY_SENDER. Values 0 and 9 fall outside
            // entries and throw. Reordering the entries changes their wire numbers.
            UtdCause.entries[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }

    override fun allocationSize(value: UtdCause) = 4UL

    override fun write(value: UtdCause, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
