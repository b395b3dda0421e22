/*
 * Declares the provider that is asked, asynchronously, to approve a widget's requested
 * capabilities, and the function table the native side calls it through. Because the one method
 * suspends, its native entry does not return the result directly. Instead, it receives a
 * completion callback and a data value to pass back with it, plus an out struct for a
 * dropped-future callback.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal interface UniffiCallbackInterfaceWidgetCapabilitiesProviderMethod0 : Callback {
    /**
     * The capabilities arrive lowered in a buffer; the answer goes through uniffiFutureCallback
     * together with uniffiCallbackData.
     */
    fun callback(uniffiHandle: Long, capabilities: RustBuffer.ByValue, uniffiFutureCallback: UniffiForeignFutureCompleteRustBuffer, uniffiCallbackData: Long, uniffiOutDroppedCallback: UniffiForeignFutureDroppedCallbackStruct)
}

/**
 * JNA lays the callbacks out in this order, so it must match the native table.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "acquireCapabilities")
internal open class UniffiVTableCallbackInterfaceWidgetCapabilitiesProvider(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `acquireCapabilities`: UniffiCallbackInterfaceWidgetCapabilitiesProviderMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `acquireCapabilities`: UniffiCallbackInterfaceWidgetCapabilitiesProviderMethod0? = null,
    ) : UniffiVTableCallbackInterfaceWidgetCapabilitiesProvider(`uniffiFree`, `uniffiClone`, `acquireCapabilities`), Structure.ByValue
}

public interface WidgetCapabilitiesProvider {
    suspend fun acquireCapabilities(`capabilities`: WidgetCapabilities): WidgetCapabilities

    companion object
}

public object FfiConverterTypeWidgetCapabilitiesProvider : FfiConverterCallbackInterface<WidgetCapabilitiesProvider>()
