package uniffi.matrix_sdk_ui

import java.nio.ByteBuffer

object FfiConverterTypeThreadListPaginationState : FfiConverterRustBuffer<ThreadListPaginationState> {
    /**
     * Idle is tag 1 with one trailing Boolean, and Loading is tag 2 with no payload. Other tags
     * throw.
     */
    override fun read(buf: ByteBuffer): ThreadListPaginationState = 
        when(buf.getInt()) {
            1 -> ThreadListPaginationState.Idle(
                endReached = FfiConverterBoolean.read(buf),
            )
            2 -> ThreadListPaginationState.Loading
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }

    override fun allocationSize(value: ThreadListPaginationState) = when(value) {
        is ThreadListPaginationState.Idle -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterBoolean.allocationSize(value.endReached)
            )
        }
        is ThreadListPaginationState.Loading -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
    }

    override fun write(value: ThreadListPaginationState, buf: ByteBuffer) {
        when(value) {
            is ThreadListPaginationState.Idle -> {
                // Keep 1 and 2 in step with read, or Idle and Loading are decoded as each other.
                buf.putInt(1)
                FfiConverterBoolean.write(value.endReached, buf)
            }
            is ThreadListPaginationState.Loading -> {
                buf.putInt(2)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
