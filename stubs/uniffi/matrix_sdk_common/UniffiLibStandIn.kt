/*
 * A stand-in for the matrix_sdk_common part of the native matrix_sdk_ffi library, used where that library is
 * absent: it allocates and frees the byte buffers this part's converters fill.
 */
package uniffi.matrix_sdk_common

import com.sun.jna.Memory

internal class UniffiLibStandIn : UniffiLib {
    override fun ffi_matrix_sdk_common_rustbuffer_alloc(size: Long, uniffiCallStatus: UniffiRustCallStatus) =
        RustBuffer.ByValue().also {
            it.data = Memory(maxOf(size, 1L))
            it.capacity = size
            it.len = size
        }

    override fun ffi_matrix_sdk_common_rustbuffer_free(buf: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus) {
        buf.data = null
    }
}
