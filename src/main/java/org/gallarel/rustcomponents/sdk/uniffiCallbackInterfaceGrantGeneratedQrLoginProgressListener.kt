/*
 * Routes progress updates for granting a generated QR login from Rust into a Kotlin listener. Rust
 * passes only a Long handle, and every callback here resolves it in the converter's shared
 * handleMap. register therefore has to send the vtable before any listener is called, and
 * uniffiFree removes the handle once Rust drops it. Failures in the listener come back to Rust
 * through uniffiCallStatus rather than as exceptions.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

@Suppress("UNUSED_PARAMETER")
internal object uniffiCallbackInterfaceGrantGeneratedQrLoginProgressListener {
    // Create the VTable using a series of closures.
    // Export the VTable using a single static function
    internal var vtable: UniffiVTableCallbackInterfaceGrantGeneratedQrLoginProgressListener.UniffiByValue =
        UniffiVTableCallbackInterfaceGrantGeneratedQrLoginProgressListener.UniffiByValue(
            uniffiFree,
            uniffiClone,
            onUpdate,
        )
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_grantgeneratedqrloginprogresslistener(vtable)
    }

    internal object onUpdate: UniffiCallbackInterfaceGrantGeneratedQrLoginProgressListenerMethod0 {
        override fun callback(uniffiHandle: Long,state: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeGrantGeneratedQrLoginProgressListener.handleMap.get(uniffiHandle)
            // Lifting happens inside the lambda, so a failure while decoding the state is also
            // caught and reported.
            val makeCall = { -> uniffiObj.`onUpdate`(
                    FfiConverterTypeGrantGeneratedQrLoginProgress.lift(state),
            )
            }
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Report the failure back to Rust as an unexpected error carrying the stack trace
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

    internal object uniffiClone: UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return FfiConverterTypeGrantGeneratedQrLoginProgressListener.handleMap.clone(handle)
        }
    }

    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeGrantGeneratedQrLoginProgressListener.handleMap.remove(handle)
        }
    }
}
