/*
 * Lets native code deliver location share updates to a Kotlin LiveLocationsListener through a
 * table of three function pointers: free, clone and onUpdate. The native onUpdate callback gets
 * the updates as a RustBuffer passed by value, while the Kotlin listener takes them as a list.
 * UniffiByValue is the same table, marked so that JNA passes it by value.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure

internal interface UniffiCallbackInterfaceLiveLocationsListenerMethod0 : Callback {
    fun callback(uniffiHandle: Long, updates: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * JNA lays out the fields in the order this list gives and matches them to properties by name, so
 * renaming a property means changing the list too.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceLiveLocationsListener(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `onUpdate`: UniffiCallbackInterfaceLiveLocationsListenerMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `onUpdate`: UniffiCallbackInterfaceLiveLocationsListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceLiveLocationsListener(`uniffiFree`, `uniffiClone`, `onUpdate`), Structure.ByValue
}

public interface LiveLocationsListener {
    fun onUpdate(`updates`: List<LiveLocationShareUpdate>)

    companion object
}

public object FfiConverterTypeLiveLocationsListener : FfiConverterCallbackInterface<LiveLocationsListener>()
