/*
 * Bridges Rust calls to a Kotlin ToDeviceMessageListener. Rust passes a handle and a serialized
 * message; the handle is resolved through FfiConverterTypeToDeviceMessageListener.handleMap, and
 * the message is lifted and handed to the listener's onMessage. Rust also calls uniffiFree and
 * uniffiClone to drop or duplicate entries in that same map, so the map is the shared state that
 * ties a Rust-side reference to the Kotlin object. register must run before Rust can invoke any of
 * these entry points.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// Callback vtable that lets Rust call into a ToDeviceMessageListener implemented in Kotlin.
internal object uniffiCallbackInterfaceToDeviceMessageListener {
    internal object onMessage : UniffiCallbackInterfaceToDeviceMessageListenerMethod0 {
        override fun callback(
            uniffiHandle: Long,
            message: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObject = FfiConverterTypeToDeviceMessageListener.handleMap.get(uniffiHandle)
            // Lifting happens inside this lambda, so a failure while decoding the buffer is caught
            // below and reported in the same way as an exception thrown by the listener.
            val makeCall = {
                uniffiObject.onMessage(
                    FfiConverterTypeToDeviceMessage.lift(message),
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
            FfiConverterTypeToDeviceMessageListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return FfiConverterTypeToDeviceMessageListener.handleMap.clone(handle)
        }
    }

    internal var vtable =
        UniffiVTableCallbackInterfaceToDeviceMessageListener.UniffiByValue(
            uniffiFree,
            uniffiClone,
            onMessage,
        )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_todevicemessagelistener(vtable)
    }
}
