/*
 * Routes calls from Rust into a Kotlin pagination-state listener. Rust holds only an integer
 * handle, and each entry point looks that handle up in the converter's handleMap to reach the
 * Kotlin object. onUpdate lifts the incoming buffer into a state value and calls the listener, and
 * any Exception becomes a failed call status. uniffiFree and uniffiClone drop or duplicate map
 * entries, and register must run before Rust can invoke any of these callbacks.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer
import uniffi.matrix_sdk_ui.FfiConverterTypeSpaceRoomListPaginationState

internal object uniffiCallbackInterfaceSpaceRoomListPaginationStateListener {
    internal object onUpdate: UniffiCallbackInterfaceSpaceRoomListPaginationStateListenerMethod0 {
        override fun callback(
            uniffiHandle: UniffiHandle,
            paginationState: uniffi.matrix_sdk_ui.RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // The handle must not yet have gone through uniffiFree, since that removes its map
            // entry.
            val uniffiObj = FfiConverterTypeSpaceRoomListPaginationStateListener.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.`onUpdate`( FfiConverterTypeSpaceRoomListPaginationState.lift(paginationState) )
            }
            // The listener returns Unit, so writeReturn has nothing to store and only consumes the
            // result.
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
                // Code 2 tells Rust the call failed unexpectedly. The error_buf message is empty
                // if stackTraceToString itself threw.
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(errorString)
            }
        }
    }

    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: UniffiHandle) {
            FfiConverterTypeSpaceRoomListPaginationStateListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone: UniffiCallbackInterfaceClone {
        override fun callback(handle: UniffiHandle) : UniffiHandle {
            return FfiConverterTypeSpaceRoomListPaginationStateListener.handleMap.clone(handle)
        }
    }

    /**
     * This is built once, when the object initialises, and is passed to register as a single
     * value.
     */
    internal var vtable = UniffiVTableCallbackInterfaceSpaceRoomListPaginationStateListener.UniffiByValue(
        uniffiFree,
        uniffiClone,
        onUpdate,
    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_spaceroomlistpaginationstatelistener(`vtable`)
    }
}
