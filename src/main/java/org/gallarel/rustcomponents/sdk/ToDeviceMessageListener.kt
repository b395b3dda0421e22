/*
 * Lets native code deliver messages to a Kotlin ToDeviceMessageListener.
 * FfiConverterTypeToDeviceMessageListener lowers an implementation to a Long handle. The native
 * side then calls the vtable's onMessage slot with that handle, the message serialized in a
 * RustBuffer, an out-pointer for a return value and a call status. That slot is the only method
 * slot after free and clone.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure

internal interface UniffiCallbackInterfaceToDeviceMessageListenerMethod0 : Callback {
    fun callback(uniffiHandle: Long, message: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * JNA lays the fields out in exactly this order, so it has to match the field order of the native
 * vtable struct.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onMessage")
internal open class UniffiVTableCallbackInterfaceToDeviceMessageListener(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `onMessage`: UniffiCallbackInterfaceToDeviceMessageListenerMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `onMessage`: UniffiCallbackInterfaceToDeviceMessageListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceToDeviceMessageListener(`uniffiFree`, `uniffiClone`, `onMessage`), Structure.ByValue
}

public interface ToDeviceMessageListener {
    fun onMessage(`message`: ToDeviceMessage)

    companion object
}

public object FfiConverterTypeToDeviceMessageListener : FfiConverterCallbackInterface<ToDeviceMessageListener>()
