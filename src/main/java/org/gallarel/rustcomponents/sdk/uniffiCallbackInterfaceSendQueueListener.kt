/*
 * Routes room send-queue updates from Rust to a Kotlin SendQueueListener. Rust calls through the
 * vtable built here and passes a Long handle, which FfiConverterTypeSendQueueListener.handleMap
 * maps to the listener. onUpdate lifts a single RoomSendQueueUpdate from the buffer and forwards
 * it. uniffiClone and uniffiFree manage the handle map, and register must run before any of these
 * callbacks can be reached.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

internal object uniffiCallbackInterfaceSendQueueListener {
    internal object onUpdate : UniffiCallbackInterfaceSendQueueListenerMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `update`: RustBuffer.ByValue,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeSendQueueListener.handleMap.get(uniffiHandle)
            // The buffer holds one RoomSendQueueUpdate, which is lifted only when the call runs,
            // inside the try.
            val makeCall = { ->
                uniffiObj.onUpdate(
                    FfiConverterTypeRoomSendQueueUpdate.lift(`update`),
                )
            }
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: kotlin.Exception) {
                // Report the failure to Rust as an unexpected error carrying the stack trace.
                val trace = try {
                    e.stackTraceToString()
                } catch (t: Throwable) {
                    ""
                }
                // The status fields are set only on failure, and on success uniffiCallStatus is
                // left untouched.
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(trace)
            }
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeSendQueueListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return FfiConverterTypeSendQueueListener.handleMap.clone(handle)
        }
    }

    internal var vtable = UniffiVTableCallbackInterfaceSendQueueListener.UniffiByValue(
        uniffiFree,
        uniffiClone,
        onUpdate,
    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_sendqueuelistener(vtable)
    }
}
