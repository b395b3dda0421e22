/*
 * Lets native code call a Kotlin SearchServicePaginationStateListener through JNA. The vtable
 * lists uniffiFree, uniffiClone and onUpdate. Its onUpdate callback receives a listener handle and
 * the pagination state packed in a RustBuffer.
 * FfiConverterTypeSearchServicePaginationStateListener provides the listener's converter by
 * extending FfiConverterCallbackInterface.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure

internal interface UniffiCallbackInterfaceSearchServicePaginationStateListenerMethod0 : Callback {
    /**
     * The buffer type comes from uniffi.matrix_sdk_ui, the same package as the
     * SearchServicePaginationState that onUpdate receives.
     */
    fun callback(uniffiHandle: Long, paginationState: uniffi.matrix_sdk_ui.RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * FieldOrder fixes the struct layout JNA builds; it must match the order the native side reads the
 * pointers.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceSearchServicePaginationStateListener(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `onUpdate`: UniffiCallbackInterfaceSearchServicePaginationStateListenerMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `onUpdate`: UniffiCallbackInterfaceSearchServicePaginationStateListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceSearchServicePaginationStateListener(`uniffiFree`, `uniffiClone`, `onUpdate`), Structure.ByValue
}

public interface SearchServicePaginationStateListener {
    fun onUpdate(`paginationState`: uniffi.matrix_sdk_ui.SearchServicePaginationState)

    companion object
}

public object FfiConverterTypeSearchServicePaginationStateListener : FfiConverterCallbackInterface<SearchServicePaginationStateListener>()
