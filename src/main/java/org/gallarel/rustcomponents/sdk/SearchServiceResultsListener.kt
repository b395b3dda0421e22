/*
 * Lets native code call a Kotlin SearchServiceResultsListener through JNA. The vtable lists
 * uniffiFree, uniffiClone and onUpdate. Its onUpdate callback receives a listener handle and the
 * updates packed in a RustBuffer. FfiConverterTypeSearchServiceResultsListener provides the
 * listener's converter by extending FfiConverterCallbackInterface.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure

internal interface UniffiCallbackInterfaceSearchServiceResultsListenerMethod0 : Callback {
    fun callback(uniffiHandle: Long, updates: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * FieldOrder fixes the struct layout JNA builds; swapping entries would make the native side call
 * the wrong function.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceSearchServiceResultsListener(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `onUpdate`: UniffiCallbackInterfaceSearchServiceResultsListenerMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `onUpdate`: UniffiCallbackInterfaceSearchServiceResultsListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceSearchServiceResultsListener(`uniffiFree`, `uniffiClone`, `onUpdate`), Structure.ByValue
}

public interface SearchServiceResultsListener {
    fun onUpdate(`updates`: List<SearchServiceResultsUpdate>)

    companion object
}

public object FfiConverterTypeSearchServiceResultsListener : FfiConverterCallbackInterface<SearchServiceResultsListener>()
