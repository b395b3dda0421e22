/*
 * Maps PaginatorState to and from a four-byte integer holding the constant's declaration position
 * plus one, so the first declared constant travels as 1.
 */
package uniffi.matrix_sdk

import java.nio.ByteBuffer

public object FfiConverterTypePaginatorState : FfiConverterRustBuffer<PaginatorState> {
    override fun read(buf: ByteBuffer): PaginatorState {
        return try {
            // A 0 or a value past the last constant makes the array index fail, and that failure
            // is rethrown as a RuntimeException with the index error as its cause.
            PaginatorState.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }
    }

    override fun allocationSize(value: PaginatorState) = 4UL

    override fun write(
        value: PaginatorState,
        buf: ByteBuffer,
    ) {
        buf.putInt(value.ordinal + 1)
    }
}
