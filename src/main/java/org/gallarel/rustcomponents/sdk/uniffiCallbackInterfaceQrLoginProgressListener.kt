/*
 * Lets Rust push QR-login progress into a Kotlin QrLoginProgressListener that it holds only as a
 * Long handle in FfiConverterTypeQrLoginProgressListener.handleMap. Each onUpdate call lifts the
 * state buffer into a QrLoginProgress and forwards it to the listener. An Exception is reported
 * back through the call status as code 2 plus a stack-trace string. The vtable pairs that method
 * with the free and clone handle callbacks, and register must send it to the library before Rust
 * can call back.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// The callback methods for callback interface QrLoginProgressListener
internal object uniffiCallbackInterfaceQrLoginProgressListener {
    internal object onUpdate: UniffiCallbackInterfaceQrLoginProgressListenerMethod0 {
        override fun callback(`uniffiHandle`: Long,`state`: RustBuffer.ByValue,uniffiOutReturn: Pointer,uniffiCallStatus: UniffiRustCallStatus,)  {
             // Uses the handle Rust supplied to fetch the listener from the shared handleMap.
             val uniffiObj =  FfiConverterTypeQrLoginProgressListener.handleMap.get(uniffiHandle)
             // The state buffer is lifted inside the lambda, so a failure while lifting is also
             // caught below.
             val makeCall = { 
 uniffiObj.`onUpdate`(
    FfiConverterTypeQrLoginProgress.lift(`state`),
)
 }
             // There is no return value to write, because onUpdate yields Unit.
             val writeReturn = { _: Unit -> Unit }
                try {
                    writeReturn(makeCall())
                } catch (e: Exception) {
                    // Falls back to an empty trace if stackTraceToString itself fails.
                    val trace = try { e.stackTraceToString() } catch (t: Throwable) { "" }
                    // 2 reports an unexpected error to the Rust side
                    uniffiCallStatus.code = 2
                    uniffiCallStatus.error_buf = FfiConverterString.lower(trace)
                }
        }
        
    }


    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeQrLoginProgressListener.handleMap.remove(handle)
        }
    }
    internal object uniffiClone: UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            // Returns the handle produced by handleMap.clone for the same listener.
            return FfiConverterTypeQrLoginProgressListener.handleMap.clone(handle)
        }
    }

    /**
     * The order of the arguments must follow the vtable structure's field order.
     */
    internal var vtable: UniffiVTableCallbackInterfaceQrLoginProgressListener.UniffiByValue = UniffiVTableCallbackInterfaceQrLoginProgressListener.UniffiByValue(
        uniffiFree,
        uniffiClone,
        onUpdate,
    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_qrloginprogresslistener(vtable)
    }
}
