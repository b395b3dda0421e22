package uniffi.matrix_sdk_ui

import java.nio.ByteBuffer

object FfiConverterTypeSpaceRoomListPaginationState : FfiConverterRustBuffer<SpaceRoomListPaginationState> {
    /**
     * After the Int tag, Idle (1) reads one Boolean and Loading (2) reads nothing. Unknown tags
     * throw.
     */
    override fun read(buf: ByteBuffer): SpaceRoomListPaginationState = 
        when(buf.getInt()) {
            1 -> SpaceRoomListPaginationState.Idle(
                endReached = FfiConverterBoolean.read(buf),
            )
            2 -> SpaceRoomListPaginationState.Loading
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }

    override fun allocationSize(value: SpaceRoomListPaginationState) = when(value) {
        is SpaceRoomListPaginationState.Idle -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterBoolean.allocationSize(value.endReached)
            )
        }
        is SpaceRoomListPaginationState.Loading -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
    }

    override fun write(value: SpaceRoomListPaginationState, buf: ByteBuffer) {
        when(value) {
            is SpaceRoomListPaginationState.Idle -> {
                // The tag goes before the field; swapping order or numbers breaks decoding of this
                // and later values in buf.
                buf.putInt(1)
                FfiConverterBoolean.write(value.endReached, buf)
            }
            is SpaceRoomListPaginationState.Loading -> {
                buf.putInt(2)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
