/*
 * Forwards search-service pagination state from Rust to a Kotlin listener. Rust refers to the
 * listener only by a Long handle. onUpdate, uniffiClone and uniffiFree each resolve that handle
 * through FfiConverterTypeSearchServicePaginationStateListener.handleMap, to call, duplicate or
 * drop the listener. register passes the vtable that groups them to the native library.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

internal object uniffiCallbackInterfaceSearchServicePaginationStateListener {
    internal object onUpdate : UniffiCallbackInterfaceSearchServicePaginationStateListenerMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `paginationState`: uniffi.matrix_sdk_ui.RustBuffer.ByValue,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeSearchServicePaginationStateListener.handleMap.get(uniffiHandle)
            // The buffer type and its converter both come from uniffi.matrix_sdk_ui. Decoding
            // happens inside this lambda, so a buffer that fails to lift is reported through
            // uniffiCallStatus, just like a listener exception.
            val makeCall = { ->
                uniffiObj.onUpdate(
                    uniffi.matrix_sdk_ui.FfiConverterTypeSearchServicePaginationState.lift(`paginationState`),
                )
            }
            val writeReturn = { _: Unit -> Unit }
            try {
                // Only kotlin.Exception is caught, so other Throwables such as Errors are not
                // reported through the status.
                writeReturn(makeCall())
            } catch (e: kotlin.Exception) {
                // Report the failure to Rust as an unexpected error carrying the stack trace.
                val trace = try {
                    e.stackTraceToString()
                } catch (t: Throwable) {
                    ""
                }
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(trace)
            }
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeSearchServicePaginationStateListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return FfiConverterTypeSearchServicePaginationStateListener.handleMap.clone(handle)
        }
    }

    /**
     * The vtable is held in this object's field, which keeps the JNA callback objects it names
     * reachable.
     */
    internal var vtable = UniffiVTableCallbackInterfaceSearchServicePaginationStateListener.UniffiByValue(
        uniffiFree,
        uniffiClone,
        onUpdate,
    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_searchservicepaginationstatelistener(vtable)
    }
}
