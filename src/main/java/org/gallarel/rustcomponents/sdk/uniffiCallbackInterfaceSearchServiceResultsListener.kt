/*
 * Delivers batches of search-service result updates from Rust to a Kotlin
 * SearchServiceResultsListener. Each native call carries a Long handle, which is resolved through
 * FfiConverterTypeSearchServiceResultsListener.handleMap. onUpdate lifts the buffer into a list of
 * updates and calls the listener, while uniffiClone and uniffiFree add and drop handle entries.
 * Failures inside the listener are reported back through the call status instead of being thrown
 * across the native boundary.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

internal object uniffiCallbackInterfaceSearchServiceResultsListener {
    internal object onUpdate : UniffiCallbackInterfaceSearchServiceResultsListenerMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `updates`: RustBuffer.ByValue,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeSearchServiceResultsListener.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.onUpdate(
                    FfiConverterSequenceTypeSearchServiceResultsUpdate.lift(`updates`),
                )
            }
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: kotlin.Exception) {
                // Report the failure to Rust as an unexpected error carrying the stack trace.
                val trace = try {
                    // If building the trace itself throws, the reported message is left without
                    // text.
                    e.stackTraceToString()
                } catch (t: Throwable) {
                    ""
                }
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(trace)
            }
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeSearchServiceResultsListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            // The Long that handleMap.clone returns goes straight back to Rust as the result.
            return FfiConverterTypeSearchServiceResultsListener.handleMap.clone(handle)
        }
    }

    internal var vtable = UniffiVTableCallbackInterfaceSearchServiceResultsListener.UniffiByValue(
        uniffiFree,
        uniffiClone,
        onUpdate,
    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_searchserviceresultslistener(vtable)
    }
}
