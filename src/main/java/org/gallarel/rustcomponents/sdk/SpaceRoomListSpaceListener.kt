/*
 * Bridges native notifications about a single space to a Kotlin SpaceRoomListSpaceListener. It
 * holds a JNA callback taking the listener handle and a serialized space, a by-value table of
 * free, clone and update pointers whose field order fixes the native layout, and the public
 * interface with its converter.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure

internal interface UniffiCallbackInterfaceSpaceRoomListSpaceListenerMethod0 : Callback {
    /**
     * The space arrives serialized in a RustBuffer passed by value.
     */
    fun callback(uniffiHandle: Long, space: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceSpaceRoomListSpaceListener(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `onUpdate`: UniffiCallbackInterfaceSpaceRoomListSpaceListenerMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `onUpdate`: UniffiCallbackInterfaceSpaceRoomListSpaceListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceSpaceRoomListSpaceListener(`uniffiFree`, `uniffiClone`, `onUpdate`), Structure.ByValue
}

public interface SpaceRoomListSpaceListener {
    /**
     * The space is nullable; implementations must handle null.
     */
    fun onUpdate(`space`: SpaceRoom?)

    companion object
}

public object FfiConverterTypeSpaceRoomListSpaceListener : FfiConverterCallbackInterface<SpaceRoomListSpaceListener>()
