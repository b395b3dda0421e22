/*
 * Implements the native side's entry points for a Kotlin RoomListEntriesListener. onUpdate finds
 * the listener in the converter's handle map, lifts a whole list of entry updates from one buffer
 * and delivers it in a single call. free and clone drop or duplicate map entries as native
 * references come and go, and register passes the vtable to the library.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// The vtable through which the native side calls a Kotlin RoomListEntriesListener.
internal object uniffiCallbackInterfaceRoomListEntriesListener {
    internal object onUpdate : UniffiCallbackInterfaceRoomListEntriesListenerMethod0 {
        override fun callback(uniffiHandle: Long, roomEntriesUpdate: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus) {
            val uniffiObj = FfiConverterTypeRoomListEntriesListener.handleMap.get(uniffiHandle)
            try {
                uniffiObj.onUpdate(FfiConverterSequenceTypeRoomListEntriesUpdate.lift(roomEntriesUpdate))
            } catch (e: Exception) {
                // A failure in the listener is reported as code 2 with the stack trace, not thrown
                // into native code.
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.stackTraceToString())
            }
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeRoomListEntriesListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        /**
         * Returns the handle the map gives for another reference, so each native reference is
         * released through its own free.
         */
        override fun callback(handle: Long): Long = FfiConverterTypeRoomListEntriesListener.handleMap.clone(handle)
    }

    /**
     * Holding the vtable here keeps its callbacks referenced for as long as the object lives.
     */
    internal var vtable = UniffiVTableCallbackInterfaceRoomListEntriesListener.UniffiByValue(uniffiFree, uniffiClone, onUpdate)

    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_roomlistentrieslistener(vtable)
    }
}
