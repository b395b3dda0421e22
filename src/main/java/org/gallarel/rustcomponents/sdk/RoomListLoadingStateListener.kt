/*
 * Lets native code deliver loading-state updates to a Kotlin RoomListLoadingStateListener. The
 * native side sees a JNA structure of three function pointers (free, clone and onUpdate). The
 * onUpdate callback receives a listener handle, the state inside a RustBuffer, an out-return
 * pointer and a call status. FfiConverterTypeRoomListLoadingStateListener carries listeners across
 * the boundary.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure

internal interface UniffiCallbackInterfaceRoomListLoadingStateListenerMethod0 : Callback {
    fun callback(uniffiHandle: Long, state: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * FieldOrder fixes the memory layout, so reordering these names would misalign the pointers that
 * native code reads.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceRoomListLoadingStateListener(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `onUpdate`: UniffiCallbackInterfaceRoomListLoadingStateListenerMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `onUpdate`: UniffiCallbackInterfaceRoomListLoadingStateListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceRoomListLoadingStateListener(`uniffiFree`, `uniffiClone`, `onUpdate`), Structure.ByValue
}

public interface RoomListLoadingStateListener {
    fun onUpdate(`state`: RoomListLoadingState)

    companion object
}

public object FfiConverterTypeRoomListLoadingStateListener : FfiConverterCallbackInterface<RoomListLoadingStateListener>()
