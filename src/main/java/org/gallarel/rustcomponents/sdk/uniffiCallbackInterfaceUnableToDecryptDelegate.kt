/*
 * Passes unable-to-decrypt reports from Rust to a Kotlin UnableToDecryptDelegate. The handle Rust
 * supplies is resolved in FfiConverterTypeUnableToDecryptDelegate.handleMap, and the info buffer
 * is lifted into UnableToDecryptInfo for onUtd. Rust manages the lifetime of map entries through
 * uniffiFree and uniffiClone. register must install the vtable with the library before Rust calls
 * any of them.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// Callback vtable that lets Rust call into an UnableToDecryptDelegate implemented in Kotlin.
internal object uniffiCallbackInterfaceUnableToDecryptDelegate {
    internal object onUtd : UniffiCallbackInterfaceUnableToDecryptDelegateMethod0 {
        override fun callback(
            uniffiHandle: Long,
            info: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObject = FfiConverterTypeUnableToDecryptDelegate.handleMap.get(uniffiHandle)
            val makeCall = {
                uniffiObject.onUtd(
                    FfiConverterTypeUnableToDecryptInfo.lift(info),
                )
            }
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // stackTraceToString is itself guarded, so a failure while formatting the trace
                // cannot escape this callback into native code.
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
            FfiConverterTypeUnableToDecryptDelegate.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return FfiConverterTypeUnableToDecryptDelegate.handleMap.clone(handle)
        }
    }

    /**
     * The arguments follow the native vtable's field order: free, clone, then the method. Holding
     * the structure in this object's field keeps it and the callback objects reachable while Rust
     * holds pointers to them.
     */
    internal var vtable =
        UniffiVTableCallbackInterfaceUnableToDecryptDelegate.UniffiByValue(
            uniffiFree,
            uniffiClone,
            onUtd,
        )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_unabletodecryptdelegate(vtable)
    }
}
