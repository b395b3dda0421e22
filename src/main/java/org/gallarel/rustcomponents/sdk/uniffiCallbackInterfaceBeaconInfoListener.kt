/*
 * Lets Rust code call a Kotlin BeaconInfoListener through a Long handle that
 * FfiConverterTypeBeaconInfoListener.handleMap resolves to the listener object. The free, clone
 * and onUpdate objects are bundled into a vtable, and register hands that vtable to the native
 * library's init function. onUpdate decodes the update buffer, invokes the listener and turns any
 * thrown Exception into a status written back for Rust.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

internal object uniffiCallbackInterfaceBeaconInfoListener {
    internal object onUpdate: UniffiCallbackInterfaceBeaconInfoListenerMethod0 {
        override fun callback(
            uniffiHandle: Long,
            update: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeBeaconInfoListener.handleMap.get(uniffiHandle)
            val makeCall = {
                uniffiObj.onUpdate(
                    FfiConverterTypeBeaconInfoUpdate.lift(update)
                )
            }
            // The listener method returns Unit, so nothing is written to uniffiOutReturn.
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Report the failure to Rust as an unexpected error carrying the stack trace
                val trace = try {
                    // Falls back to an empty trace so that building the error report cannot itself
                    // throw out of the callback.
                    e.stackTraceToString()
                } catch (e1: Throwable) {
                    ""
                }
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(trace)
            }
        }
    }
    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeBeaconInfoListener.handleMap.remove(handle)
        }
    }
    internal object uniffiClone: UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return FfiConverterTypeBeaconInfoListener.handleMap.clone(handle)
        }
    }

    // The VTable for this interface
    internal var vtable = UniffiVTableCallbackInterfaceBeaconInfoListener.UniffiByValue(

        uniffiFree,
        uniffiClone,
        onUpdate,
    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_beaconinfolistener(vtable)
    }
}
