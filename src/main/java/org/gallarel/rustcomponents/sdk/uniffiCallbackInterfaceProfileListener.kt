/*
 * Lets native Rust code call back into a Kotlin ProfileListener, which it refers to only by a Long
 * handle that FfiConverterTypeProfileListener.handleMap maps to the Kotlin object. The free, clone
 * and onUpdate callbacks are bundled into a vtable. register hands that vtable to the native
 * library, and only after that can Rust invoke any of the callbacks. onUpdate lifts its buffer
 * into a UserProfile, and a thrown Exception becomes an error status rather than crossing the
 * native boundary.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// The callback methods for callback interface ProfileListener
internal object uniffiCallbackInterfaceProfileListener {
    internal object onUpdate: UniffiCallbackInterfaceProfileListenerMethod0 {
        override fun callback(`uniffiHandle`: Long,`profile`: RustBuffer.ByValue,uniffiOutReturn: Pointer,uniffiCallStatus: UniffiRustCallStatus,)  {
             // Resolves the Long handle from Rust to the listener stored under it in the shared
             // handleMap.
             val uniffiObj =  FfiConverterTypeProfileListener.handleMap.get(uniffiHandle)
             val makeCall = { 
 uniffiObj.`onUpdate`(
    FfiConverterTypeUserProfile.lift(`profile`),
)
 }
             // onUpdate returns Unit, so nothing is written back through uniffiOutReturn.
             val writeReturn = { _: Unit -> Unit }
                try {
                    writeReturn(makeCall())
                } catch (e: Exception) {
                    // If building the trace itself throws, an empty string is sent instead of
                    // letting a second error escape.
                    val trace = try { e.stackTraceToString() } catch (t: Throwable) { "" }
                    // 2 reports an unexpected error to the Rust side
                    uniffiCallStatus.code = 2
                    uniffiCallStatus.error_buf = FfiConverterString.lower(trace)
                }
        }
        
    }


    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeProfileListener.handleMap.remove(handle)
        }
    }
    internal object uniffiClone: UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            // Gives Rust the handle that handleMap.clone produces for the same listener.
            return FfiConverterTypeProfileListener.handleMap.clone(handle)
        }
    }

    /**
     * Arguments are positional, so the order free, clone, method must match the vtable structure.
     */
    internal var vtable: UniffiVTableCallbackInterfaceProfileListener.UniffiByValue = UniffiVTableCallbackInterfaceProfileListener.UniffiByValue(
        uniffiFree,
        uniffiClone,
        onUpdate,
    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_profilelistener(vtable)
    }
}
