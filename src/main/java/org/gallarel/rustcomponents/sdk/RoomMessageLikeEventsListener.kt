/*
 * Lets native code hand message-like events to a Kotlin RoomMessageLikeEventsListener. The native
 * side sees a JNA vtable of free, clone and onEvent pointers in that order. onEvent receives the
 * listener handle, the event encoded in a RustBuffer, an out-return pointer and a call status.
 * FfiConverterTypeRoomMessageLikeEventsListener carries these listeners across the boundary.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure

internal interface UniffiCallbackInterfaceRoomMessageLikeEventsListenerMethod0 : Callback {
    fun callback(uniffiHandle: Long, event: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

@Structure.FieldOrder("uniffiFree", "uniffiClone", "onEvent")
internal open class UniffiVTableCallbackInterfaceRoomMessageLikeEventsListener(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `onEvent`: UniffiCallbackInterfaceRoomMessageLikeEventsListenerMethod0? = null,
) : Structure() {
    /**
     * This by-value subclass lets JNA pass the vtable as a struct rather than as a pointer.
     */
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `onEvent`: UniffiCallbackInterfaceRoomMessageLikeEventsListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceRoomMessageLikeEventsListener(`uniffiFree`, `uniffiClone`, `onEvent`), Structure.ByValue
}

public interface RoomMessageLikeEventsListener {
    fun onEvent(`event`: RoomMessageLikeEvent)

    companion object
}

public object FfiConverterTypeRoomMessageLikeEventsListener : FfiConverterCallbackInterface<RoomMessageLikeEventsListener>()
