/*
 * Lets native code tell a Kotlin RoomListServiceSyncIndicatorListener whether to show or hide the
 * sync indicator. The native side sees a JNA structure of free, clone and onUpdate function
 * pointers. The onUpdate callback gets the listener handle, the indicator in a RustBuffer, an
 * out-return pointer and a call status. FfiConverterTypeRoomListServiceSyncIndicatorListener
 * carries the listener across the boundary.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure

internal interface UniffiCallbackInterfaceRoomListServiceSyncIndicatorListenerMethod0 : Callback {
    fun callback(uniffiHandle: Long, syncIndicator: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * JNA matches these names to the fields and lays them out in this order, so the list must name
 * every field and keep its position.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceRoomListServiceSyncIndicatorListener(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `onUpdate`: UniffiCallbackInterfaceRoomListServiceSyncIndicatorListenerMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `onUpdate`: UniffiCallbackInterfaceRoomListServiceSyncIndicatorListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceRoomListServiceSyncIndicatorListener(`uniffiFree`, `uniffiClone`, `onUpdate`), Structure.ByValue
}

public interface RoomListServiceSyncIndicatorListener {
    fun onUpdate(`syncIndicator`: RoomListServiceSyncIndicator)

    companion object
}

public object FfiConverterTypeRoomListServiceSyncIndicatorListener : FfiConverterCallbackInterface<RoomListServiceSyncIndicatorListener>()
