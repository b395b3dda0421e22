/*
 * Routes Rust's calls on a LiveLocationsListener to a Kotlin implementation. A vtable of three
 * trampolines is built once and handed to the native library by register. Every callback gets a
 * Long handle, and the Kotlin object is looked up by that handle in
 * FfiConverterTypeLiveLocationsListener.handleMap. Clone and free work through that same shared
 * map. The onUpdate trampoline lifts the Rust buffer into Kotlin values and calls the listener,
 * and any Exception becomes a failed call status rather than crossing the native boundary.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// Callback Interface vtable: trampolines to invoke the foreign object's implementation methods
// The methods listed in this object are all the methods of every implementation of this callback interface combined
@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
public object uniffiCallbackInterfaceLiveLocationsListener {
    /**
     * The arguments are positional, so free, clone and then the interface methods must follow the
     * order of the vtable's fields.
     */
    internal var vtable = UniffiVTableCallbackInterfaceLiveLocationsListener.UniffiByValue(
        uniffiFree,
    
        uniffiClone,
    
        onUpdate,
    )
    
    
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_livelocationslistener(vtable)
    }
    
    // Method0
    public object onUpdate: UniffiCallbackInterfaceLiveLocationsListenerMethod0 {
        override fun callback(
            uniffiHandle: Long,
            `updates`: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeLiveLocationsListener.handleMap.get(uniffiHandle)
            // The lambda defers the listener call so that it runs inside the try below.
            val makeCall = {
            
            uniffiObj.onUpdate(
                    FfiConverterSequenceTypeLiveLocationShareUpdate.lift(`updates`),
            )
        
            }
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Report the failure to Rust as an unexpected error carrying the stack trace
                val trace = try {
                    e.stackTraceToString()
                } catch (ignored: Throwable) {
                    ""
                }
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(trace)
            }
        }
    }
    
    
    // Clone the handle
    
    public object uniffiClone: UniffiCallbackInterfaceClone {
        @Throws(InternalException::class)
        override fun callback(handle: Long): Long {
            return FfiConverterTypeLiveLocationsListener.handleMap.clone(handle)
        }
    
    }
    
    // Free the handle
    public object uniffiFree: UniffiCallbackInterfaceFree {        
        override fun callback(handle: Long) {
            FfiConverterTypeLiveLocationsListener.handleMap.remove(handle)
        }
    }
    
    
}
