/*
 * Lets Rust call a Kotlin listener for recovery-enabling progress through a vtable of callbacks
 * keyed by a Long handle. Each entry resolves the handle in the converter's shared handleMap:
 * onUpdate lifts the RustBuffer and forwards it, while uniffiClone and uniffiFree copy and release
 * handles. register must run before Rust invokes any entry.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

@Suppress("UNUSED_PARAMETER")
internal object uniffiCallbackInterfaceEnableRecoveryProgressListener {
    // Create the VTable using a series of closures.
    // Export the VTable using a single static function
    internal var vtable: UniffiVTableCallbackInterfaceEnableRecoveryProgressListener.UniffiByValue =
        UniffiVTableCallbackInterfaceEnableRecoveryProgressListener.UniffiByValue(
            uniffiFree,
            uniffiClone,
            onUpdate,
        )
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_enablerecoveryprogresslistener(vtable)
    }

    internal object onUpdate: UniffiCallbackInterfaceEnableRecoveryProgressListenerMethod0 {
        override fun callback(uniffiHandle: Long,status: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeEnableRecoveryProgressListener.handleMap.get(uniffiHandle)
            val makeCall = { -> uniffiObj.`onUpdate`(
                    FfiConverterTypeEnableRecoveryProgress.lift(status),
            )
            }
            // The listener returns Unit, so nothing is ever written to uniffiOutReturn.
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Report the failure back to Rust as an unexpected error carrying the stack trace
                val trace = try {
                    // If building the trace itself throws, an empty string is sent so the call
                    // status is still set.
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
            return FfiConverterTypeEnableRecoveryProgressListener.handleMap.clone(handle)
        }
    }

    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeEnableRecoveryProgressListener.handleMap.remove(handle)
        }
    }
}
