/*
 * Lets Rust report generated QR login progress to a Kotlin listener through callbacks that receive
 * a Long handle instead of the object. The handle is looked up in the converter's shared
 * handleMap. onUpdate lifts the state buffer and forwards it, and the clone and free entries add
 * or drop handles, so Rust decides when the Kotlin object is released.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

@Suppress("UNUSED_PARAMETER")
internal object uniffiCallbackInterfaceGeneratedQrLoginProgressListener {
    // Create the VTable using a series of closures.
    // Export the VTable using a single static function
    internal var vtable: UniffiVTableCallbackInterfaceGeneratedQrLoginProgressListener.UniffiByValue =
        UniffiVTableCallbackInterfaceGeneratedQrLoginProgressListener.UniffiByValue(
            uniffiFree,
            uniffiClone,
            onUpdate,
        )
    /**
     * Passes the vtable to the native library, and until this runs Rust has no entries to call.
     */
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_generatedqrloginprogresslistener(vtable)
    }

    internal object onUpdate: UniffiCallbackInterfaceGeneratedQrLoginProgressListenerMethod0 {
        override fun callback(uniffiHandle: Long,state: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeGeneratedQrLoginProgressListener.handleMap.get(uniffiHandle)
            val makeCall = { -> uniffiObj.`onUpdate`(
                    FfiConverterTypeGeneratedQrLoginProgress.lift(state),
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
                // Only Exception is caught here, so an Error thrown by the listener is not turned
                // into a call status.
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(trace)
            }
        }
    }

    internal object uniffiClone: UniffiCallbackInterfaceClone {
        /**
         * Whatever handleMap.clone returns is handed straight back to Rust as the handle of the
         * copy.
         */
        override fun callback(handle: Long): Long {
            return FfiConverterTypeGeneratedQrLoginProgressListener.handleMap.clone(handle)
        }
    }

    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeGeneratedQrLoginProgressListener.handleMap.remove(handle)
        }
    }
}
