/*
 * Delivers pagination status changes from Rust to a Kotlin PaginationStatusListener. register
 * hands a vtable of trampolines to the native library. Each trampoline finds its target through a
 * Long handle in FfiConverterTypePaginationStatusListener.handleMap, and clone and free act on
 * that same map. onUpdate decodes the status from a buffer and invokes the listener. If the
 * listener throws an Exception, its stack trace is returned to Rust through the call status
 * instead of propagating.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer
import uniffi.matrix_sdk.FfiConverterTypePaginationStatus

// Callback Interface vtable: trampolines to invoke the foreign object's implementation methods
// The methods listed in this object are all the methods of every implementation of this callback interface combined
@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
public object uniffiCallbackInterfacePaginationStatusListener {
    internal var vtable = UniffiVTableCallbackInterfacePaginationStatusListener.UniffiByValue(
        uniffiFree,
    
        uniffiClone,
    
        onUpdate,
    )
    
    
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_paginationstatuslistener(vtable)
    }
    
    // Method0
    public object onUpdate: UniffiCallbackInterfacePaginationStatusListenerMethod0 {
        /**
         * status arrives as uniffi.matrix_sdk.RustBuffer rather than this package's RustBuffer,
         * which matches the imported FfiConverterTypePaginationStatus that lifts it.
         */
        override fun callback(
            uniffiHandle: Long,
            `status`: uniffi.matrix_sdk.RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypePaginationStatusListener.handleMap.get(uniffiHandle)
            val makeCall = {
            
            uniffiObj.onUpdate(
                    FfiConverterTypePaginationStatus.lift(`status`),
            )
        
            }
            val writeReturn = { _: Unit -> }
            try {
                // Only Exception is caught, so other Throwables thrown by the listener are not
                // turned into a call status here.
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
            return FfiConverterTypePaginationStatusListener.handleMap.clone(handle)
        }
    
    }
    
    // Free the handle
    public object uniffiFree: UniffiCallbackInterfaceFree {        
        override fun callback(handle: Long) {
            // This removes the entry this handle keys, so the map no longer holds the listener
            // under that handle.
            FfiConverterTypePaginationStatusListener.handleMap.remove(handle)
        }
    }
    
    
}
