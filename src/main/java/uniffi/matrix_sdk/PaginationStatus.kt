/*
 * Converts a pagination status to and from bytes: a four-byte variant tag, 1 for Idle followed by
 * its boolean, or 2 for Paginating alone.
 */
package uniffi.matrix_sdk

import java.nio.ByteBuffer

// Whether a timeline is loading older events, and when idle, whether it reached the start.
sealed class PaginationStatus {
    data class Idle(val `hitTimelineStart`: Boolean) : PaginationStatus()
    object Paginating : PaginationStatus()

    companion object
}

public object FfiConverterTypePaginationStatus : FfiConverterRustBuffer<PaginationStatus> {
    override fun read(buf: ByteBuffer): PaginationStatus =
        when (buf.getInt()) {
            // The boolean comes right after the tag, in the same order that write puts them.
            1 -> PaginationStatus.Idle(FfiConverterBoolean.read(buf))
            2 -> PaginationStatus.Paginating
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }

    /**
     * Idle reserves the 4-byte tag plus one byte for its boolean, 5 in all. Paginating needs only
     * the tag.
     */
    override fun allocationSize(value: PaginationStatus) = if (value is PaginationStatus.Idle) 5UL else 4UL

    override fun write(value: PaginationStatus, buf: ByteBuffer) {
        when (value) {
            is PaginationStatus.Idle -> {
                buf.putInt(1)
                FfiConverterBoolean.write(value.hitTimelineStart, buf)
            }
            is PaginationStatus.Paginating -> buf.putInt(2)
        }
    }
}
