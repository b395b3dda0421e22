/*
 * Routes progress reports from Rust to a Kotlin ProgressWatcher that is identified by a Long
 * handle in FfiConverterTypeProgressWatcher.handleMap. Rust calls transmissionProgress with a
 * buffer, which is lifted into a TransmissionProgress before the watcher sees it. Failures come
 * back as status code 2 with the stack trace as text. uniffiFree and uniffiClone manage the
 * handle's lifetime in the map. register must pass the vtable to the library before any of these
 * callbacks can fire.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// The callback methods for callback interface ProgressWatcher
internal object uniffiCallbackInterfaceProgressWatcher {
    internal object transmissionProgress: UniffiCallbackInterfaceProgressWatcherMethod0 {
        override fun callback(`uniffiHandle`: Long,`progress`: RustBuffer.ByValue,uniffiOutReturn: Pointer,uniffiCallStatus: UniffiRustCallStatus,)  {
             // The watcher is looked up fresh on every call, so a handle removed by uniffiFree
             // cannot be used afterwards.
             val uniffiObj =  FfiConverterTypeProgressWatcher.handleMap.get(uniffiHandle)
             val makeCall = { 
 uniffiObj.`transmissionProgress`(
    FfiConverterTypeTransmissionProgress.lift(`progress`),
)
 }
             // The call returns Unit, so the result writer is a no-op.
             val writeReturn = { _: Unit -> Unit }
                try {
                    writeReturn(makeCall())
                } catch (e: Exception) {
                    val trace = try { e.stackTraceToString() } catch (t: Throwable) { "" }
                    // 2 reports an unexpected error to the Rust side
                    uniffiCallStatus.code = 2
                    uniffiCallStatus.error_buf = FfiConverterString.lower(trace)
                }
        }
        
    }


    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Called by Rust when it drops its handle, which removes the watcher from the map.
            FfiConverterTypeProgressWatcher.handleMap.remove(handle)
        }
    }
    internal object uniffiClone: UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return FfiConverterTypeProgressWatcher.handleMap.clone(handle)
        }
    }

    /**
     * Constructor order free, clone, transmissionProgress must match the native vtable layout.
     */
    internal var vtable: UniffiVTableCallbackInterfaceProgressWatcher.UniffiByValue = UniffiVTableCallbackInterfaceProgressWatcher.UniffiByValue(
        uniffiFree,
        uniffiClone,
        transmissionProgress,
    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_progresswatcher(vtable)
    }
}
