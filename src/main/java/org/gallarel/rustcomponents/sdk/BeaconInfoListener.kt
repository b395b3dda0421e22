/*
 * Defines the callback shape and the JNA vtable through which native code calls a Kotlin
 * BeaconInfoListener, held by Long handle, with an encoded BeaconInfoUpdate.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure

/**
 * uniffiHandle names the listener, and update is an encoded buffer rather than a BeaconInfoUpdate.
 */
internal interface UniffiCallbackInterfaceBeaconInfoListenerMethod0 : Callback {
    fun callback(uniffiHandle: Long, update: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * The vtable holds free, clone and onUpdate in this order, which is the layout JNA passes to
 * native code.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceBeaconInfoListener(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `onUpdate`: UniffiCallbackInterfaceBeaconInfoListenerMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `onUpdate`: UniffiCallbackInterfaceBeaconInfoListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceBeaconInfoListener(`uniffiFree`, `uniffiClone`, `onUpdate`), Structure.ByValue
}

public interface BeaconInfoListener {
    fun onUpdate(`update`: BeaconInfoUpdate)

    companion object
}

public object FfiConverterTypeBeaconInfoListener : FfiConverterCallbackInterface<BeaconInfoListener>()
