/*
 * Lets the native library call a Kotlin room-list service state listener. Registering passes a
 * vtable whose three entries, in the order free, clone and onUpdate, all key into the listener
 * converter's handle map. onUpdate fetches the listener for the handle, lifts the state buffer
 * into a Kotlin value and invokes the listener. If the listener throws an Exception, onUpdate
 * stores the stack trace in the call status instead of propagating it.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// The ForeignCallback that is passed to Rust.
internal object uniffiCallbackInterfaceRoomListServiceStateListener {
    internal var vtable: UniffiVTableCallbackInterfaceRoomListServiceStateListener.UniffiByValue =
        UniffiVTableCallbackInterfaceRoomListServiceStateListener.UniffiByValue(
            uniffiFree,
            uniffiClone,
            onUpdate,
        )

    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_roomlistservicestatelistener(vtable)
    }

    object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeRoomListServiceStateListener.handleMap.remove(handle)
        }
    }

    object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long = FfiConverterTypeRoomListServiceStateListener.handleMap.clone(handle)
    }

    object onUpdate : UniffiCallbackInterfaceRoomListServiceStateListenerMethod0 {
        override fun callback(
            uniffiHandle: Long,
            state: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // get runs outside the try, so a failed lookup is not reported through the status
            // fields.
            val uniffiObj = FfiConverterTypeRoomListServiceStateListener.handleMap.get(uniffiHandle)

            val makeCall = { ->
                uniffiObj.`onUpdate`(
                    FfiConverterTypeRoomListServiceState.lift(state),
                )
            }
            // Nothing is returned, so uniffiOutReturn stays unwritten.
            val writeReturn = { _: Unit -> }

            // Only Exception is caught; an Error thrown by the listener is not converted into a
            // call status.
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Report the failure to Rust as an unexpected error carrying the stack trace.
                val message = try {
                    e.stackTraceToString()
                } catch (t: Throwable) {
                    ""
                }
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(message)
            }
        }
    }
}
