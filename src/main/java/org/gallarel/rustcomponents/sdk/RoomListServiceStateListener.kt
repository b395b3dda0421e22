/*
 * Lets native code report room list service state changes to a Kotlin
 * RoomListServiceStateListener. The JNA vtable holds free, clone and onUpdate pointers in that
 * declared order. Its onUpdate callback takes the listener handle, the state encoded in a
 * RustBuffer, an out-return pointer and a call status.
 * FfiConverterTypeRoomListServiceStateListener moves listeners between the two sides.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure

internal interface UniffiCallbackInterfaceRoomListServiceStateListenerMethod0 : Callback {
    fun callback(uniffiHandle: Long, state: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceRoomListServiceStateListener(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `onUpdate`: UniffiCallbackInterfaceRoomListServiceStateListenerMethod0? = null,
) : Structure() {
    /**
     * Structure.ByValue makes JNA pass this vtable as a whole struct instead of as a pointer to
     * one.
     */
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `onUpdate`: UniffiCallbackInterfaceRoomListServiceStateListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceRoomListServiceStateListener(`uniffiFree`, `uniffiClone`, `onUpdate`), Structure.ByValue
}

public interface RoomListServiceStateListener {
    fun onUpdate(`state`: RoomListServiceState)

    companion object
}

public object FfiConverterTypeRoomListServiceStateListener : FfiConverterCallbackInterface<RoomListServiceStateListener>()
