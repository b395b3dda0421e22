/*
 * Lets Rust notify a Kotlin NotificationSettingsDelegate. A vtable of free, clone and
 * settingsDidChange trampolines is registered with the native library. Each trampoline is keyed by
 * a Long handle into FfiConverterTypeNotificationSettingsDelegate.handleMap, which clone and free
 * share with the call path. settingsDidChange takes no data from Rust, so its trampoline only
 * resolves the handle and calls the delegate. An Exception thrown by the delegate is converted
 * into a failed call status carrying its stack trace.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// Callback Interface vtable: trampolines to invoke the foreign object's implementation methods
// The methods listed in this object are all the methods of every implementation of this callback interface combined
@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
public object uniffiCallbackInterfaceNotificationSettingsDelegate {
    internal var vtable = UniffiVTableCallbackInterfaceNotificationSettingsDelegate.UniffiByValue(
        uniffiFree,
    
        uniffiClone,
    
        settingsDidChange,
    )
    
    
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_notificationsettingsdelegate(vtable)
    }
    
    // Method0
    public object settingsDidChange: UniffiCallbackInterfaceNotificationSettingsDelegateMethod0 {
        /**
         * Rust passes nothing besides the handle and the output slots, so settingsDidChange is
         * called with no arguments.
         */
        override fun callback(
            uniffiHandle: Long,
            
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeNotificationSettingsDelegate.handleMap.get(uniffiHandle)
            val makeCall = {
            
            uniffiObj.settingsDidChange(
                    )
        
            }
            // settingsDidChange returns Unit, so nothing is stored in uniffiOutReturn.
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Report the failure to Rust as an unexpected error carrying the stack trace
                val trace = try {
                    // If building the trace itself throws, a blank message is sent, so reporting
                    // the error never throws across the boundary.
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
            // The Long returned here goes back to Rust as the handle for its copy of the delegate.
            return FfiConverterTypeNotificationSettingsDelegate.handleMap.clone(handle)
        }
    
    }
    
    // Free the handle
    public object uniffiFree: UniffiCallbackInterfaceFree {        
        override fun callback(handle: Long) {
            FfiConverterTypeNotificationSettingsDelegate.handleMap.remove(handle)
        }
    }
    
    
}
