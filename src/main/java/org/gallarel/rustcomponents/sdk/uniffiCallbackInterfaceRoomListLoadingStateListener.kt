/*
 * Bridges Rust notifications to a Kotlin room-list loading-state listener through a table of three
 * callbacks. The vtable bundles free, clone and onUpdate, and register hands it to the native
 * library. Free and clone act on listener handles held in the converter's handle map. onUpdate
 * resolves a handle to its listener, decodes the state buffer and calls the listener, reporting
 * any listener exception through the call status rather than throwing it.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// The ForeignCallback that is passed to Rust.
internal object uniffiCallbackInterfaceRoomListLoadingStateListener {
    internal var vtable: UniffiVTableCallbackInterfaceRoomListLoadingStateListener.UniffiByValue =
        UniffiVTableCallbackInterfaceRoomListLoadingStateListener.UniffiByValue(
            uniffiFree,
            uniffiClone,
            onUpdate,
        )

    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_roomlistloadingstatelistener(vtable)
    }

    object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeRoomListLoadingStateListener.handleMap.remove(handle)
        }
    }

    object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long = FfiConverterTypeRoomListLoadingStateListener.handleMap.clone(handle)
    }

    object onUpdate : UniffiCallbackInterfaceRoomListLoadingStateListenerMethod0 {
        override fun callback(
            uniffiHandle: Long,
            state: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // The lookup runs before the try, so anything it throws is not written into the call
            // status.
            val uniffiObj = FfiConverterTypeRoomListLoadingStateListener.handleMap.get(uniffiHandle)

            val makeCall = { ->
                uniffiObj.`onUpdate`(
                    FfiConverterTypeRoomListLoadingState.lift(state),
                )
            }
            // The listener returns Unit, so uniffiOutReturn is left untouched.
            val writeReturn = { _: Unit -> }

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
