/*
 * Implements the native side's entry points for a Kotlin RoomInfoListener. call looks up the
 * listener by handle, lifts the room info and invokes it, while free and clone remove and
 * duplicate entries in the converter's handle map. register hands the vtable to the library so the
 * native side can reach these entry points.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// The vtable through which the native side calls a Kotlin RoomInfoListener.
internal object uniffiCallbackInterfaceRoomInfoListener {
    internal object call : UniffiCallbackInterfaceRoomInfoListenerMethod0 {
        override fun callback(uniffiHandle: Long, roomInfo: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus) {
            val uniffiObj = FfiConverterTypeRoomInfoListener.handleMap.get(uniffiHandle)
            // Exceptions do not cross into native code: they become status code 2 with the stack
            // trace as the message, the code that uniffiCheckCallStatus treats as an unexpected
            // failure.
            try {
                uniffiObj.call(FfiConverterTypeRoomInfo.lift(roomInfo))
            } catch (e: Exception) {
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.stackTraceToString())
            }
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeRoomInfoListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long = FfiConverterTypeRoomInfoListener.handleMap.clone(handle)
    }

    /**
     * Kept in the object so the structure and its callback objects stay referenced after register
     * returns.
     */
    internal var vtable = UniffiVTableCallbackInterfaceRoomInfoListener.UniffiByValue(uniffiFree, uniffiClone, call)

    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_roominfolistener(vtable)
    }
}
