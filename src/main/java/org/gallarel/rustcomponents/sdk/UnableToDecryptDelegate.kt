/*
 * Lets native code hand UnableToDecryptInfo records to a Kotlin UnableToDecryptDelegate.
 * FfiConverterTypeUnableToDecryptDelegate lowers an implementation to a Long handle. The native
 * side calls the vtable's onUtd slot with that handle, the info serialized in a RustBuffer, an
 * out-pointer and a call status.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure

internal interface UniffiCallbackInterfaceUnableToDecryptDelegateMethod0 : Callback {
    fun callback(uniffiHandle: Long, info: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * JNA copies these fields in this order, so the order must match the native vtable layout exactly.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUtd")
internal open class UniffiVTableCallbackInterfaceUnableToDecryptDelegate(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `onUtd`: UniffiCallbackInterfaceUnableToDecryptDelegateMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `onUtd`: UniffiCallbackInterfaceUnableToDecryptDelegateMethod0? = null,
    ) : UniffiVTableCallbackInterfaceUnableToDecryptDelegate(`uniffiFree`, `uniffiClone`, `onUtd`), Structure.ByValue
}

public interface UnableToDecryptDelegate {
    fun onUtd(`info`: UnableToDecryptInfo)

    companion object
}

public object FfiConverterTypeUnableToDecryptDelegate : FfiConverterCallbackInterface<UnableToDecryptDelegate>()
