/*
 * Lets native code call a Kotlin RoomStateEventsListener through JNA. The vtable structure holds
 * three function pointers, uniffiFree, uniffiClone and onUpdate. The onUpdate callback receives a
 * listener handle and the events packed in a RustBuffer. FfiConverterTypeRoomStateEventsListener
 * provides this listener type's converter by extending FfiConverterCallbackInterface.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure

internal interface UniffiCallbackInterfaceRoomStateEventsListenerMethod0 : Callback {
    fun callback(uniffiHandle: Long, events: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * FieldOrder fixes the memory layout JNA builds for this struct, so it must match the order the
 * native side reads; swapping entries would call the wrong function.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceRoomStateEventsListener(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `onUpdate`: UniffiCallbackInterfaceRoomStateEventsListenerMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `onUpdate`: UniffiCallbackInterfaceRoomStateEventsListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceRoomStateEventsListener(`uniffiFree`, `uniffiClone`, `onUpdate`), Structure.ByValue
}

public interface RoomStateEventsListener {
    fun onUpdate(`events`: List<RoomStateEvent>)

    companion object
}

public object FfiConverterTypeRoomStateEventsListener : FfiConverterCallbackInterface<RoomStateEventsListener>()
