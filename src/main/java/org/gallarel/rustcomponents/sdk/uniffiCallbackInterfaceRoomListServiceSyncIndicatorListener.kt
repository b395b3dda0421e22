/*
 * Connects Rust to a Kotlin sync-indicator listener of the room-list service. The vtable holds
 * free, clone and onUpdate, and register gives it to the native library's init function. Free
 * drops a handle from the converter's handle map, and clone returns the Long produced by the map's
 * clone for an existing handle. onUpdate looks up the listener, lifts the sync-indicator buffer
 * and calls the listener, turning any Exception into an error status that carries its stack trace.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// The ForeignCallback that is passed to Rust.
internal object uniffiCallbackInterfaceRoomListServiceSyncIndicatorListener {
    internal var vtable: UniffiVTableCallbackInterfaceRoomListServiceSyncIndicatorListener.UniffiByValue =
        UniffiVTableCallbackInterfaceRoomListServiceSyncIndicatorListener.UniffiByValue(
            uniffiFree,
            uniffiClone,
            onUpdate,
        )

    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_roomlistservicesyncindicatorlistener(vtable)
    }

    object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeRoomListServiceSyncIndicatorListener.handleMap.remove(handle)
        }
    }

    object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long = FfiConverterTypeRoomListServiceSyncIndicatorListener.handleMap.clone(handle)
    }

    object onUpdate : UniffiCallbackInterfaceRoomListServiceSyncIndicatorListenerMethod0 {
        override fun callback(
            uniffiHandle: Long,
            syncIndicator: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // This lookup is outside the try, so a failure here bypasses the status fields.
            val uniffiObj = FfiConverterTypeRoomListServiceSyncIndicatorListener.handleMap.get(uniffiHandle)

            val makeCall = { ->
                uniffiObj.`onUpdate`(
                    FfiConverterTypeRoomListServiceSyncIndicator.lift(syncIndicator),
                )
            }
            val writeReturn = { _: Unit -> }

            // With a Unit return, writeReturn ignores its argument and writes nothing.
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
