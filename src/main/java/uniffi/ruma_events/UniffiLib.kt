/*
 * Binds this package's native entry points through JNA: buffer allocation and release, cloning and
 * freeing of privatestring handles, and equality, hash and display calls on a global account data
 * event type passed as serialized buffers. Every function takes a UniffiRustCallStatus as its last
 * argument, which the native side fills in and the caller must check afterwards. The library is
 * resolved only when INSTANCE is first read.
 */
package uniffi.ruma_events

import com.sun.jna.Library
import com.sun.jna.Native

/**
 * The functions of the ruma_events part of the native matrix_sdk_ffi library, loaded through JNA. Where
 * that library is not present, the JVM stand-in uniffi.ruma_events.UniffiLibStandIn (in stubs/) takes its
 * place.
 */
internal interface UniffiLib : Library {
    fun ffi_ruma_events_rustbuffer_alloc(size: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    fun ffi_ruma_events_rustbuffer_free(buf: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_ruma_events_fn_clone_privatestring(handle: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_ruma_events_fn_free_privatestring(handle: Long, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_ruma_events_fn_method_globalaccountdataeventtype_uniffi_trait_eq_eq(a: RustBuffer.ByValue, b: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Byte
    fun uniffi_ruma_events_fn_method_globalaccountdataeventtype_uniffi_trait_hash(value: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_ruma_events_fn_method_globalaccountdataeventtype_uniffi_trait_display(value: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so the load runs once even under concurrent first
         * access. If both branches throw, nothing is cached and the next access tries again.
         */
        val INSTANCE: UniffiLib by lazy {
            try {
                Native.load("matrix_sdk_ffi", UniffiLib::class.java)
            } catch (e: UnsatisfiedLinkError) {
                Class.forName("uniffi.ruma_events.UniffiLibStandIn").getDeclaredConstructor().newInstance() as UniffiLib
            }
        }
    }
}
