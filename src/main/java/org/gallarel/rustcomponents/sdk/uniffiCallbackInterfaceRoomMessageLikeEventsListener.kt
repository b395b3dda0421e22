/*
 * Routes Rust message-like event notifications to a Kotlin listener. register passes the vtable of
 * free, clone and onEvent to the native library, and each entry receives a listener handle from
 * the converter's handle map. onEvent fetches the listener, lifts the event buffer into a room
 * message-like event and calls the listener. A thrown Exception is reported by setting the status
 * code and lowering the stack trace into error_buf, or an empty string if producing the trace
 * fails.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// The ForeignCallback that is passed to Rust.
internal object uniffiCallbackInterfaceRoomMessageLikeEventsListener {
    internal var vtable: UniffiVTableCallbackInterfaceRoomMessageLikeEventsListener.UniffiByValue =
        UniffiVTableCallbackInterfaceRoomMessageLikeEventsListener.UniffiByValue(
            uniffiFree,
            uniffiClone,
            onEvent,
        )

    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_roommessagelikeeventslistener(vtable)
    }

    object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeRoomMessageLikeEventsListener.handleMap.remove(handle)
        }
    }

    object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long = FfiConverterTypeRoomMessageLikeEventsListener.handleMap.clone(handle)
    }

    object onEvent : UniffiCallbackInterfaceRoomMessageLikeEventsListenerMethod0 {
        override fun callback(
            uniffiHandle: Long,
            event: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // A failed handle lookup here is not reported through the status fields.
            val uniffiObj = FfiConverterTypeRoomMessageLikeEventsListener.handleMap.get(uniffiHandle)

            val makeCall = { ->
                uniffiObj.`onEvent`(
                    FfiConverterTypeRoomMessageLikeEvent.lift(event),
                )
            }
            val writeReturn = { _: Unit -> }

            // Throwables that are not Exception subclasses escape this catch and are not recorded
            // in the status.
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
