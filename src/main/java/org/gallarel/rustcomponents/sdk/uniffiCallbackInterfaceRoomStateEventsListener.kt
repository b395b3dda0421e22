/*
 * Bridges Rust calls into a Kotlin RoomStateEventsListener. Rust holds the listener only as a Long
 * handle, and each vtable entry resolves that handle through
 * FfiConverterTypeRoomStateEventsListener.handleMap. onUpdate decodes the event buffer into a list
 * and forwards it, while uniffiClone and uniffiFree duplicate and drop handle entries. register
 * hands the vtable to the native library, and it must run before Rust can call back.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

internal object uniffiCallbackInterfaceRoomStateEventsListener {
    internal object onUpdate : UniffiCallbackInterfaceRoomStateEventsListenerMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `events`: RustBuffer.ByValue,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // The lookup sits outside the try, so a failing lookup is not turned into a call
            // status.
            val uniffiObj = FfiConverterTypeRoomStateEventsListener.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.onUpdate(
                    FfiConverterSequenceTypeRoomStateEvent.lift(`events`),
                )
            }
            // onUpdate returns Unit, so nothing is written through uniffiOutReturn.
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
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(trace)
            }
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeRoomStateEventsListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return FfiConverterTypeRoomStateEventsListener.handleMap.clone(handle)
        }
    }

    /**
     * The arguments are positional, so their order must match the struct's fields: free, then
     * clone, then the method.
     */
    internal var vtable = UniffiVTableCallbackInterfaceRoomStateEventsListener.UniffiByValue(
        uniffiFree,
        uniffiClone,
        onUpdate,
    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_roomstateeventslistener(vtable)
    }
}
