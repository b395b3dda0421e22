/*
 * Declares the listener that receives verification state updates, together with the native
 * function table for it: a free entry, a clone entry and one onUpdate entry.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure

internal interface UniffiCallbackInterfaceVerificationStateListenerMethod0 : Callback {
    /**
     * The state arrives lowered in a buffer named status, which is separate from uniffiCallStatus,
     * the status that reports failure back.
     */
    fun callback(uniffiHandle: Long, status: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * The field order must match the native vtable, because JNA lays the callbacks out as function
 * pointers in this order.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceVerificationStateListener(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `onUpdate`: UniffiCallbackInterfaceVerificationStateListenerMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `onUpdate`: UniffiCallbackInterfaceVerificationStateListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceVerificationStateListener(`uniffiFree`, `uniffiClone`, `onUpdate`), Structure.ByValue
}

public interface VerificationStateListener {
    fun onUpdate(`status`: VerificationState)

    companion object
}

public object FfiConverterTypeVerificationStateListener : FfiConverterCallbackInterface<VerificationStateListener>()
