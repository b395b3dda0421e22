/*
 * Lets Rust notify a Kotlin CallDeclineListener, where each callback receives a Long handle that
 * FfiConverterTypeCallDeclineListener.handleMap maps back to the listener. The call entry point
 * lifts declinerUserId from a RustBuffer into a String before invoking the listener. Exception
 * subclasses thrown along the way are caught and reported in uniffiCallStatus instead of
 * propagating. uniffiFree and uniffiClone remove or duplicate handle-map entries, and register
 * passes the vtable holding all three to the native library.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

internal object uniffiCallbackInterfaceCallDeclineListener {
    internal object call: UniffiCallbackInterfaceCallDeclineListenerMethod0 {
        override fun callback(
            uniffiHandle: Long,
            declinerUserId: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeCallDeclineListener.handleMap.get(uniffiHandle)
            val makeCall = {
                uniffiObj.call(
                    FfiConverterString.lift(declinerUserId)
                )
            }
            val writeReturn = { _: Unit -> Unit }
            try {
                // Only Exception is caught here, so other Throwables such as Errors are not turned
                // into a status.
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
            // Drops the map's entry for this handle when Rust releases it.
            FfiConverterTypeCallDeclineListener.handleMap.remove(handle)
        }
    }
    internal object uniffiClone: UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return FfiConverterTypeCallDeclineListener.handleMap.clone(handle)
        }
    }

    // The VTable for this interface
    internal var vtable = UniffiVTableCallbackInterfaceCallDeclineListener.UniffiByValue(

        uniffiFree,
        uniffiClone,
        call,
    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_calldeclinelistener(vtable)
    }
}
