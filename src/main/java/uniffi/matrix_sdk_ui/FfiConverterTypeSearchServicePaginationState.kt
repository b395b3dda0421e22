package uniffi.matrix_sdk_ui

import java.nio.ByteBuffer

object FfiConverterTypeSearchServicePaginationState : FfiConverterRustBuffer<SearchServicePaginationState> {
    /**
     * Tag 1 is Idle and is followed directly by its endReached Boolean. Tag 2 is Loading with no
     * payload. Any other tag throws instead of guessing.
     */
    override fun read(buf: ByteBuffer): SearchServicePaginationState = 
        when(buf.getInt()) {
            1 -> SearchServicePaginationState.Idle(
                endReached = FfiConverterBoolean.read(buf),
            )
            2 -> SearchServicePaginationState.Loading
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }

    override fun allocationSize(value: SearchServicePaginationState) = when(value) {
        is SearchServicePaginationState.Idle -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterBoolean.allocationSize(value.endReached)
            )
        }
        is SearchServicePaginationState.Loading -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
    }

    override fun write(value: SearchServicePaginationState, buf: ByteBuffer) {
        when(value) {
            is SearchServicePaginationState.Idle -> {
                // These tag numbers must match read, because the tag alone decides whether a
                // Boolean follows.
                buf.putInt(1)
                FfiConverterBoolean.write(value.endReached, buf)
            }
            is SearchServicePaginationState.Loading -> {
                buf.putInt(2)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
