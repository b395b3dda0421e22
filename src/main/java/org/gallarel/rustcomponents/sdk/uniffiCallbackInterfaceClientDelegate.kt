/*
 * Exposes a Kotlin ClientDelegate to Rust through two callback entry points, didReceiveAuthError
 * and onBackgroundTaskErrorReport, along with free and clone handlers. All four are gathered into
 * one vtable that register passes to the native library. Each callback turns its Long handle into
 * the delegate through FfiConverterTypeClientDelegate.handleMap, lifts the raw arguments into
 * Kotlin values and calls the delegate. If an Exception is thrown, it stores a code and a
 * stack-trace string in uniffiCallStatus.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

internal object uniffiCallbackInterfaceClientDelegate {
    internal object didReceiveAuthError: UniffiCallbackInterfaceClientDelegateMethod0 {
        override fun callback(
            uniffiHandle: Long,
            isSoftLogout: Byte,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeClientDelegate.handleMap.get(uniffiHandle)
            // The call is wrapped in a lambda so that lifting the argument and calling the
            // delegate both run inside the try below, and a failure in either one is reported
            // through the status.
            val makeCall = {
                uniffiObj.didReceiveAuthError(
                    FfiConverterBoolean.lift(isSoftLogout)
                )
            }
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Report the failure to Rust as an unexpected error carrying the stack trace
                val trace = try {
                    e.stackTraceToString()
                } catch (e1: Throwable) {
                    ""
                }
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(trace)
            }
        }
    }
    internal object onBackgroundTaskErrorReport: UniffiCallbackInterfaceClientDelegateMethod1 {
        override fun callback(
            uniffiHandle: Long,
            taskName: RustBuffer.ByValue,
            error: uniffi.matrix_sdk_common.RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeClientDelegate.handleMap.get(uniffiHandle)
            // The error buffer is typed with matrix_sdk_common's RustBuffer, so it is lifted by
            // that package's BackgroundTaskFailureReason converter and not by one from this
            // package.
            val makeCall = {
                uniffiObj.onBackgroundTaskErrorReport(
                    FfiConverterString.lift(taskName),
                    uniffi.matrix_sdk_common.FfiConverterTypeBackgroundTaskFailureReason.lift(error)
                )
            }
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Report the failure to Rust as an unexpected error carrying the stack trace
                val trace = try {
                    e.stackTraceToString()
                } catch (e1: Throwable) {
                    ""
                }
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(trace)
            }
        }
    }
    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeClientDelegate.handleMap.remove(handle)
        }
    }
    internal object uniffiClone: UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            // Returns the handle that handleMap.clone produces for this entry, which Rust then
            // uses as a separate handle.
            return FfiConverterTypeClientDelegate.handleMap.clone(handle)
        }
    }

    // The VTable for this interface
    internal var vtable = UniffiVTableCallbackInterfaceClientDelegate.UniffiByValue(

        uniffiFree,
        uniffiClone,
        didReceiveAuthError,
        onBackgroundTaskErrorReport,
    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_clientdelegate(vtable)
    }
}
