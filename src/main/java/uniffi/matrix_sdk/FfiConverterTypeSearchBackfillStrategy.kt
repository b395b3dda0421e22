/*
 * Maps SearchBackfillStrategy to and from a four-byte integer equal to its declaration position
 * plus one. Reordering or inserting constants in the enum changes which number each strategy uses.
 */
package uniffi.matrix_sdk

import java.nio.ByteBuffer

public object FfiConverterTypeSearchBackfillStrategy : FfiConverterRustBuffer<SearchBackfillStrategy> {
    override fun read(buf: ByteBuffer): SearchBackfillStrategy {
        return try {
            // A 0 or an out-of-range value fails the array index and is rethrown as a
            // RuntimeException.
            SearchBackfillStrategy.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }
    }

    override fun allocationSize(value: SearchBackfillStrategy) = 4UL

    override fun write(
        value: SearchBackfillStrategy,
        buf: ByteBuffer,
    ) {
        buf.putInt(value.ordinal + 1)
    }
}
