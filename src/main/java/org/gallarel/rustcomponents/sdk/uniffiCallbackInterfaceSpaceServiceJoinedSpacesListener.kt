/*
 * Delivers batches of joined-space list updates from Rust to a Kotlin listener. Each call carries
 * an integer handle, which handleMap resolves to the listener. onUpdate lifts the buffer into a
 * list of updates and invokes the listener once per batch. Exceptions are turned into call status
 * code 2 plus a stack-trace string. The clone and free callbacks keep handleMap entries in step
 * with Rust's references, and register installs the whole vtable in the library.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

internal object uniffiCallbackInterfaceSpaceServiceJoinedSpacesListener {
    internal object onUpdate: UniffiCallbackInterfaceSpaceServiceJoinedSpacesListenerMethod0 {
        override fun callback(
            uniffiHandle: UniffiHandle,
            roomUpdates: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeSpaceServiceJoinedSpacesListener.handleMap.get(uniffiHandle)
            // The sequence converter yields the whole batch as one list, so a single call may
            // carry several updates.
            val makeCall = { ->
                uniffiObj.`onUpdate`( FfiConverterSequenceTypeSpaceListUpdate.lift(roomUpdates) )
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
                // Failure is reported here instead of being thrown across the native boundary.
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(errorString)
            }
        }
    }

    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: UniffiHandle) {
            // This releases the listener entry for this handle, and later lookups of it fail.
            FfiConverterTypeSpaceServiceJoinedSpacesListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone: UniffiCallbackInterfaceClone {
        override fun callback(handle: UniffiHandle) : UniffiHandle {
            // A clone yields a separate handle that refers to the same listener.
            return FfiConverterTypeSpaceServiceJoinedSpacesListener.handleMap.clone(handle)
        }
    }

    /**
     * The vtable is built once, when the object initialises, and is held in this object.
     */
    internal var vtable = UniffiVTableCallbackInterfaceSpaceServiceJoinedSpacesListener.UniffiByValue(
        uniffiFree,
        uniffiClone,
        onUpdate,
    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_spaceservicejoinedspaceslistener(`vtable`)
    }
}
