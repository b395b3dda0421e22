/*
 * Lets native code report GeneratedQrLoginProgress to a Kotlin listener. Native code holds a table
 * of free, clone and onUpdate function pointers, and onUpdate receives the listener's handle and
 * the state in a RustBuffer.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure

internal interface UniffiCallbackInterfaceGeneratedQrLoginProgressListenerMethod0 : Callback {
    fun callback(uniffiHandle: Long,state: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * JNA lays the table out in this FieldOrder, which must match the native table.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceGeneratedQrLoginProgressListener(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `onUpdate`: UniffiCallbackInterfaceGeneratedQrLoginProgressListenerMethod0? = null,
) : Structure() {
    /**
     * Structure.ByValue lets this table be passed by value instead of by reference.
     */
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `onUpdate`: UniffiCallbackInterfaceGeneratedQrLoginProgressListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceGeneratedQrLoginProgressListener(`uniffiFree`, `uniffiClone`, `onUpdate`), Structure.ByValue
}

public interface GeneratedQrLoginProgressListener {
    fun onUpdate(`state`: GeneratedQrLoginProgress)

    companion object
}

public object FfiConverterTypeGeneratedQrLoginProgressListener : FfiConverterCallbackInterface<GeneratedQrLoginProgressListener>()
