/*
 * Bridges batches of joined-space list changes from native code to a Kotlin
 * SpaceServiceJoinedSpacesListener. The JNA callback receives the listener handle and one
 * RustBuffer holding the whole batch. The vtable struct orders its free, clone and update pointers
 * to match the native layout, and the public interface and its converter complete the pair.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure

internal interface UniffiCallbackInterfaceSpaceServiceJoinedSpacesListenerMethod0 : Callback {
    fun callback(uniffiHandle: Long, roomUpdates: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceSpaceServiceJoinedSpacesListener(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `onUpdate`: UniffiCallbackInterfaceSpaceServiceJoinedSpacesListenerMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `onUpdate`: UniffiCallbackInterfaceSpaceServiceJoinedSpacesListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceSpaceServiceJoinedSpacesListener(`uniffiFree`, `uniffiClone`, `onUpdate`), Structure.ByValue
}

public interface SpaceServiceJoinedSpacesListener {
    /**
     * The list has the form FfiConverterSequenceTypeSpaceListUpdate reads: a count, then that many
     * updates in order.
     */
    fun onUpdate(`roomUpdates`: List<SpaceListUpdate>)

    companion object
}

public object FfiConverterTypeSpaceServiceJoinedSpacesListener : FfiConverterCallbackInterface<SpaceServiceJoinedSpacesListener>()
