/*
 * Declares the Kotlin listener for room list entry updates and the JNA types native code uses to
 * call it. These are the onUpdate callback signature, taking a listener handle and an encoded
 * update list, and a table of free, clone and onUpdate functions.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure

internal interface UniffiCallbackInterfaceRoomListEntriesListenerMethod0 : Callback {
    fun callback(uniffiHandle: Long, roomEntriesUpdate: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * JNA lays the struct fields out in this order, so it must match the native table's layout.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceRoomListEntriesListener(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `onUpdate`: UniffiCallbackInterfaceRoomListEntriesListenerMethod0? = null,
) : Structure() {
    /**
     * As a Structure.ByValue, the table is passed to native code as a struct value, not a pointer.
     */
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `onUpdate`: UniffiCallbackInterfaceRoomListEntriesListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceRoomListEntriesListener(`uniffiFree`, `uniffiClone`, `onUpdate`), Structure.ByValue
}

public interface RoomListEntriesListener {
    fun onUpdate(`roomEntriesUpdate`: List<RoomListEntriesUpdate>)

    companion object
}

public object FfiConverterTypeRoomListEntriesListener : FfiConverterCallbackInterface<RoomListEntriesListener>()
