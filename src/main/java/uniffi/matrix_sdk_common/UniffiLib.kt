package uniffi.matrix_sdk_common

import com.sun.jna.Library
import com.sun.jna.Native

/**
 * The functions of the matrix_sdk_common part of the native matrix_sdk_ffi library, loaded through JNA. Where
 * that library is not present, the JVM stand-in uniffi.matrix_sdk_common.UniffiLibStandIn (in stubs/) takes its
 * place.
 */
internal interface UniffiLib : Library {
    fun ffi_matrix_sdk_common_rustbuffer_alloc(size: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    fun ffi_matrix_sdk_common_rustbuffer_free(buf: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus)

    companion object {
        val INSTANCE: UniffiLib by lazy {
            try {
                Native.load("matrix_sdk_ffi", UniffiLib::class.java)
            } catch (e: UnsatisfiedLinkError) {
                Class.forName("uniffi.matrix_sdk_common.UniffiLibStandIn").getDeclaredConstructor().newInstance() as UniffiLib
            }
        }
    }
}
