/*
 * Converts a failure reason to and from bytes. A four-byte variant tag comes first, 1 Panic, 2
 * Error or 3 EarlyTermination, followed by that variant's data. Panic's optional message uses the
 * same one-byte presence tag as the optional converters. read, allocationSize and write must keep
 * the tag, the presence byte and the string in this order.
 */
package uniffi.matrix_sdk_common

import java.nio.ByteBuffer

// Why a background task of the SDK stopped: it panicked (with its message, if any), failed with an
// error, or ended early.
sealed class BackgroundTaskFailureReason {
    data class Panic(val `message`: String?) : BackgroundTaskFailureReason()
    data class Error(val `error`: String) : BackgroundTaskFailureReason()
    object EarlyTermination : BackgroundTaskFailureReason()

    companion object
}

public object FfiConverterTypeBackgroundTaskFailureReason : FfiConverterRustBuffer<BackgroundTaskFailureReason> {
    override fun read(buf: ByteBuffer): BackgroundTaskFailureReason =
        when (buf.getInt()) {
            // A presence byte of 0 means no message. Any other byte means a length-prefixed string
            // follows.
            1 -> BackgroundTaskFailureReason.Panic(if (buf.get().toInt() == 0) null else FfiConverterString.read(buf))
            2 -> BackgroundTaskFailureReason.Error(FfiConverterString.read(buf))
            3 -> BackgroundTaskFailureReason.EarlyTermination
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }

    /**
     * Example: Panic(null) needs 4 + 1 = 5 bytes, Panic("ab") reserves 4 + 1 + 10 = 15, and
     * EarlyTermination needs 4.
     */
    override fun allocationSize(value: BackgroundTaskFailureReason) = 4UL + when (value) {
        is BackgroundTaskFailureReason.Panic -> 1UL + (value.message?.let { FfiConverterString.allocationSize(it) } ?: 0UL)
        is BackgroundTaskFailureReason.Error -> FfiConverterString.allocationSize(value.error)
        is BackgroundTaskFailureReason.EarlyTermination -> 0UL
    }

    override fun write(value: BackgroundTaskFailureReason, buf: ByteBuffer) {
        when (value) {
            is BackgroundTaskFailureReason.Panic -> {
                buf.putInt(1)
                // The presence byte is written even for null, because read always consumes it
                // after tag 1.
                if (value.message == null) {
                    buf.put(0)
                } else {
                    buf.put(1)
                    FfiConverterString.write(value.message, buf)
                }
            }
            is BackgroundTaskFailureReason.Error -> {
                buf.putInt(2)
                // Error's string is required, so it follows the tag with no presence byte.
                FfiConverterString.write(value.error, buf)
            }
            is BackgroundTaskFailureReason.EarlyTermination -> buf.putInt(3)
        }
    }
}
