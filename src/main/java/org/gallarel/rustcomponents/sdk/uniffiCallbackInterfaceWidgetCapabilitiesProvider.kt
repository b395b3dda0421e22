/*
 * Exposes a Kotlin widget capabilities provider to Rust through a table of callbacks that register
 * passes to the library. Rust refers to each Kotlin object by a numeric handle into
 * FfiConverterTypeWidgetCapabilitiesProvider.handleMap: the free callback removes the entry, and
 * the clone callback gets a new handle from the map. The async method runs the provider in a
 * coroutine and reports its outcome through a completion callback.
 */
package org.gallarel.rustcomponents.sdk

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object uniffiCallbackInterfaceWidgetCapabilitiesProvider {
    /**
     * The arguments are positional, so their order decides which slot each callback fills.
     */
    internal var vtable = UniffiVTableCallbackInterfaceWidgetCapabilitiesProvider.UniffiByValue(
        uniffiFree,
        uniffiClone,
        
        
        acquireCapabilities
,
    )

    
    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_widgetcapabilitiesprovider(vtable)
    }
                    


    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeWidgetCapabilitiesProvider.handleMap.remove(handle)
        }
        
    }

    internal object uniffiClone: UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return FfiConverterTypeWidgetCapabilitiesProvider.handleMap.clone(handle)
        }
    }

    
    

    internal object acquireCapabilities: UniffiCallbackInterfaceWidgetCapabilitiesProviderMethod0 {
        override fun callback(
            uniffiHandle: Long,
            capabilities: RustBuffer.ByValue,
            uniffiFutureCallback: UniffiForeignFutureCompleteRustBuffer,
            uniffiCallbackData: Long,
            uniffiOutDroppedCallback: UniffiForeignFutureDroppedCallbackStruct,
        ) {
            val uniffiHandleMap = FfiConverterTypeWidgetCapabilitiesProvider.handleMap
            // The lookup runs on the calling thread, before any coroutine starts.
            val uniffiObj = uniffiHandleMap.get(uniffiHandle)
            

            // On failure, Rust receives an empty buffer together with the error status.
            val handleError = { status: UniffiRustCallStatus.ByValue ->
                uniffiFutureCallback.callback(
                    uniffiCallbackData,
                    UniffiForeignFutureResultRustBuffer.UniffiByValue(
                        RustBuffer.ByValue(),
                        status
                    )
                )
            }
            // write() copies the structure's fields to native memory before it is handed over.
            val handleSuccess = { returnValue: WidgetCapabilities ->
                val uniffiResult = UniffiForeignFutureResultRustBuffer.UniffiByValue(
                    FfiConverterTypeWidgetCapabilities.lower(returnValue),
                    UniffiRustCallStatus.ByValue()
                )
                uniffiResult.write()
                uniffiFutureCallback.callback(uniffiCallbackData, uniffiResult)
            }
            
            // This callback returns as soon as the job is launched, before the provider has
            // finished.
            val uniffiJob = GlobalScope.launch {
                val returnValue = try {
                    
                    uniffiObj.`acquireCapabilities`(
                        FfiConverterTypeWidgetCapabilities.lift(capabilities)
                    )
                    
                } catch (e: Exception) {
                    // Every Exception, including one from lifting the capabilities, is reported
                    // with status 2 and e.toString() as its message.
                    handleError(
                        UniffiRustCallStatus.create(
                            // unexpected error status
                            2.toByte(),
                            FfiConverterString.lower(e.toString())
                        )
                    )
                    return@launch
                }
                handleSuccess(returnValue)
            }
            // The job is stored under its own handle, so the dropped callback given to Rust can
            // find the job later.
            val uniffiHandle = uniffiForeignFutureHandleMap.insert(uniffiJob)
            uniffiOutDroppedCallback.uniffiSetValue(UniffiForeignFutureDroppedCallbackStruct(
                uniffiHandle, uniffiForeignFutureDroppedCallbackImpl
            ))
        
        }
    }
    
}
