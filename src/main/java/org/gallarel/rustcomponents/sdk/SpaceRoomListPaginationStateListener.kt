/*
 * Lets native code push pagination-state changes for a space's room list to a Kotlin listener. It
 * declares the JNA callback signature, the by-value function-pointer table of free, clone and
 * update entries, and the listener interface with its converter. The state type and its buffer
 * type come from the uniffi.matrix_sdk_ui package rather than this one.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure
import uniffi.matrix_sdk_ui.FfiConverterTypeSpaceRoomListPaginationState

internal interface UniffiCallbackInterfaceSpaceRoomListPaginationStateListenerMethod0 : Callback {
    /**
     * The state arrives in that other package's RustBuffer type, not this package's, so it is
     * decoded with the imported state converter.
     */
    fun callback(uniffiHandle: UniffiHandle, paginationState: uniffi.matrix_sdk_ui.RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * Field order fixes the native struct layout; changing it would swap which pointer native code
 * calls.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceSpaceRoomListPaginationStateListener(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `onUpdate`: UniffiCallbackInterfaceSpaceRoomListPaginationStateListenerMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `onUpdate`: UniffiCallbackInterfaceSpaceRoomListPaginationStateListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceSpaceRoomListPaginationStateListener(`uniffiFree`, `uniffiClone`, `onUpdate`), Structure.ByValue
}

public interface SpaceRoomListPaginationStateListener {
    fun onUpdate(`paginationState`: uniffi.matrix_sdk_ui.SpaceRoomListPaginationState)

    companion object
}

public object FfiConverterTypeSpaceRoomListPaginationStateListener : FfiConverterCallbackInterface<SpaceRoomListPaginationStateListener>()
