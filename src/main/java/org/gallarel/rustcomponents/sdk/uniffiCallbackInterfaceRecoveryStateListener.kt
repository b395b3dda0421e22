/*
 * Delivers recovery state changes from Rust to a Kotlin RecoveryStateListener. onUpdate resolves
 * the listener from its handle, lifts the RecoveryState out of the buffer and calls the listener.
 * The listener returns nothing, so uniffiOutReturn is never written. Any exception the listener
 * throws becomes status code 2 with its stack trace text. Handle freeing, cloning and registration
 * follow the same pattern as the other callback interfaces.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

internal object uniffiCallbackInterfaceRecoveryStateListener {
    internal object onUpdate : UniffiCallbackInterfaceRecoveryStateListenerMethod0 {
        override fun callback(`uniffiHandle`: Long,`status`: RustBuffer.ByValue,uniffiOutReturn: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
                val uniffiObj = FfiConverterTypeRecoveryStateListener.handleMap.get(uniffiHandle)
                   try {
                     // On success the call status is left untouched, because there is no result to
                     // pass back.
                     uniffiObj.onUpdate(
                    FfiConverterTypeRecoveryState.lift(`status`),
                )
              
            } catch (e: kotlin.Exception) {
                
                // Unexpected error: report the stack trace, or an empty string if that fails
                val err = try { e.stackTraceToString() } catch (_: kotlin.Throwable) { "" }
                // Exceptions from the listener are not rethrown into Rust; they come back as code
                // 2 with the trace as a string.
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(err)
            }
        }
    }
    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Removing the entry drops this map's reference to the listener for that handle.
            FfiConverterTypeRecoveryStateListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone: UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return FfiConverterTypeRecoveryStateListener.handleMap.clone(handle)
        }
    }

    /**
     * The vtable slots are free, clone, then onUpdate, and this field keeps them referenced after
     * register hands the vtable to Rust.
     */
    internal var vtable = UniffiVTableCallbackInterfaceRecoveryStateListener.UniffiByValue(
        uniffiFree,
        uniffiClone,
        onUpdate,
        
    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_recoverystatelistener(vtable)
    }
}
