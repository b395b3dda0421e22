/*
 * Declares the Kotlin listener for RoomInfo values and the JNA layout through which native code
 * can call it. That layout is a callback signature taking the listener's handle and an encoded
 * RoomInfo, and a table of free, clone and call functions in that field order.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure

internal interface UniffiCallbackInterfaceRoomInfoListenerMethod0 : Callback {
    fun callback(uniffiHandle: Long, roomInfo: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * JNA lays the fields out in this order, which must match the native function table; call sits
 * where the directory search listener's table has onUpdate.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "call")
internal open class UniffiVTableCallbackInterfaceRoomInfoListener(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `call`: UniffiCallbackInterfaceRoomInfoListenerMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `call`: UniffiCallbackInterfaceRoomInfoListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceRoomInfoListener(`uniffiFree`, `uniffiClone`, `call`), Structure.ByValue
}

public interface RoomInfoListener {
    fun call(`roomInfo`: RoomInfo)

    companion object
}

public object FfiConverterTypeRoomInfoListener : FfiConverterCallbackInterface<RoomInfoListener>()
