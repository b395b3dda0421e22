/*
 * Routes Rust's calls on a MediaPreviewConfigListener to a Kotlin object through a vtable of
 * trampolines that register passes to the native library. Every entry receives a Long handle that
 * keys FfiConverterTypeMediaPreviewConfigListener.handleMap. The clone and free entries act on
 * that map, and onChange resolves the handle there to find its listener. onChange lifts the
 * incoming buffer, invokes the listener, and records any Exception in the call status for Rust to
 * read.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// Callback Interface vtable: trampolines to invoke the foreign object's implementation methods
// The methods listed in this object are all the methods of every implementation of this callback interface combined
@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
public object uniffiCallbackInterfaceMediaPreviewConfigListener {
    internal var vtable = UniffiVTableCallbackInterfaceMediaPreviewConfigListener.UniffiByValue(
        uniffiFree,
    
        uniffiClone,
    
        onChange,
    )
    
    
    internal fun register(lib: UniffiLib) {
        // This must run before Rust calls any MediaPreviewConfigListener, because the native side
        // reaches these trampolines only through the vtable passed here.
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_mediapreviewconfiglistener(vtable)
    }
    
    // Method0
    public object onChange: UniffiCallbackInterfaceMediaPreviewConfigListenerMethod0 {
        override fun callback(
            uniffiHandle: Long,
            `mediaPreviewConfig`: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeMediaPreviewConfigListener.handleMap.get(uniffiHandle)
            // The optional converter is used, so onChange receives null when Rust sends no config.
            val makeCall = {
            
            uniffiObj.onChange(
                    FfiConverterOptionalTypeMediaPreviewConfig.lift(`mediaPreviewConfig`),
            )
        
            }
            val writeReturn = { _: Unit -> }
            try {
                // onChange returns Unit, so writeReturn has nothing to write back.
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
            return FfiConverterTypeMediaPreviewConfigListener.handleMap.clone(handle)
        }
    
    }
    
    // Free the handle
    public object uniffiFree: UniffiCallbackInterfaceFree {        
        override fun callback(handle: Long) {
            FfiConverterTypeMediaPreviewConfigListener.handleMap.remove(handle)
        }
    }
    
    
}
