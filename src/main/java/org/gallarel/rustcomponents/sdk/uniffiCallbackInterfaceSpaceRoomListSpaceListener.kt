/*
 * Forwards Rust's space updates to a Kotlin space listener found through handleMap by integer
 * handle. onUpdate lifts the optional space and calls the listener, and an Exception is reported
 * back through the call status with its stack trace. Rust manages the listener's lifetime by
 * calling uniffiClone to add a handle and uniffiFree to drop one. register hands the vtable of
 * these three callbacks to the library.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

internal object uniffiCallbackInterfaceSpaceRoomListSpaceListener {
    internal object onUpdate: UniffiCallbackInterfaceSpaceRoomListSpaceListenerMethod0 {
        override fun callback(
            uniffiHandle: UniffiHandle,
            space: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeSpaceRoomListSpaceListener.handleMap.get(uniffiHandle)
            // An optional converter is used, so the listener can receive null instead of a space.
            val makeCall = { ->
                uniffiObj.`onUpdate`( FfiConverterOptionalTypeSpaceRoom.lift(space) )
            }
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: kotlin.Exception) {
                // Report the failure back to Rust as an unexpected error carrying the stack trace
                val errorString = try {
                    e.stackTraceToString()
                } catch (t: Throwable) {
                    ""
                }
                // This marks an unexpected failure. An empty message stands in if producing the
                // trace threw.
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(errorString)
            }
        }
    }

    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: UniffiHandle) {
            // Once removed, the handle can no longer be resolved by onUpdate.
            FfiConverterTypeSpaceRoomListSpaceListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone: UniffiCallbackInterfaceClone {
        override fun callback(handle: UniffiHandle) : UniffiHandle {
            // The returned handle is new and has to be freed on its own.
            return FfiConverterTypeSpaceRoomListSpaceListener.handleMap.clone(handle)
        }
    }

    internal var vtable = UniffiVTableCallbackInterfaceSpaceRoomListSpaceListener.UniffiByValue(
        uniffiFree,
        uniffiClone,
        onUpdate,
    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        // Call this before Rust expects to deliver updates.
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_spaceroomlistspacelistener(`vtable`)
    }
}
