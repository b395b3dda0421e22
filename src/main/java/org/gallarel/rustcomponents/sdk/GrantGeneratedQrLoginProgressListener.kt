/*
 * Lets native code report GrantGeneratedQrLoginProgress to a Kotlin listener through a three-entry
 * function table. generate in GrantLoginWithQrCodeHandler takes such a listener, lowered by the
 * converter object at the end.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure

/**
 * A one-method JNA Callback, so an object implementing it can be passed to native code as a
 * function pointer.
 */
internal interface UniffiCallbackInterfaceGrantGeneratedQrLoginProgressListenerMethod0 : Callback {
    fun callback(uniffiHandle: Long,state: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * Field order follows FieldOrder, which JNA uses for the native layout.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceGrantGeneratedQrLoginProgressListener(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `onUpdate`: UniffiCallbackInterfaceGrantGeneratedQrLoginProgressListenerMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `onUpdate`: UniffiCallbackInterfaceGrantGeneratedQrLoginProgressListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceGrantGeneratedQrLoginProgressListener(`uniffiFree`, `uniffiClone`, `onUpdate`), Structure.ByValue
}

public interface GrantGeneratedQrLoginProgressListener {
    fun onUpdate(`state`: GrantGeneratedQrLoginProgress)

    companion object
}

public object FfiConverterTypeGrantGeneratedQrLoginProgressListener : FfiConverterCallbackInterface<GrantGeneratedQrLoginProgressListener>()
