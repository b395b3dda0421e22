/*
 * Forwards verification state changes from Rust to a Kotlin VerificationStateListener. Rust
 * identifies the listener by a handle kept in FfiConverterTypeVerificationStateListener.handleMap,
 * and the status buffer is lifted into a VerificationState and passed to onUpdate. On failure, the
 * call status is filled with the exception's stack trace instead of a result. register installs
 * the vtable in the library so these entry points exist before Rust uses them.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// Callback vtable that lets Rust call into a VerificationStateListener implemented in Kotlin.
internal object uniffiCallbackInterfaceVerificationStateListener {
    internal object onUpdate : UniffiCallbackInterfaceVerificationStateListenerMethod0 {
        override fun callback(
            uniffiHandle: Long,
            status: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObject = FfiConverterTypeVerificationStateListener.handleMap.get(uniffiHandle)
            val makeCall = {
                uniffiObject.onUpdate(
                    FfiConverterTypeVerificationState.lift(status),
                )
            }
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                val trace =
                    try {
                        e.stackTraceToString()
                    } catch (e1: Throwable) {
                        ""
                    }
                // 2 reports an unexpected error, with the stack trace, to the Rust side
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(trace)
            }
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeVerificationStateListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            // The value returned here goes back to Rust as the handle for its new reference, which
            // uniffiFree later removes from the same map.
            return FfiConverterTypeVerificationStateListener.handleMap.clone(handle)
        }
    }

    internal var vtable =
        UniffiVTableCallbackInterfaceVerificationStateListener.UniffiByValue(
            uniffiFree,
            uniffiClone,
            onUpdate,
        )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_verificationstatelistener(vtable)
    }
}
