/*
 * Declares the bridge by which native code reports send-queue changes to a Kotlin
 * SendQueueListener. It holds a JNA callback signature for the single update method, a by-value
 * struct of free, clone and update function pointers, and the public listener interface with its
 * converter.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure

internal interface UniffiCallbackInterfaceSendQueueListenerMethod0 : Callback {
    fun callback(uniffiHandle: Long, update: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * JNA lays out struct fields in exactly this FieldOrder, so it must match the native layout;
 * reordering would make native code call the wrong pointer.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceSendQueueListener(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `onUpdate`: UniffiCallbackInterfaceSendQueueListenerMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `onUpdate`: UniffiCallbackInterfaceSendQueueListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceSendQueueListener(`uniffiFree`, `uniffiClone`, `onUpdate`), Structure.ByValue
}

public interface SendQueueListener {
    fun onUpdate(`update`: RoomSendQueueUpdate)

    companion object
}

public object FfiConverterTypeSendQueueListener : FfiConverterCallbackInterface<SendQueueListener>()
