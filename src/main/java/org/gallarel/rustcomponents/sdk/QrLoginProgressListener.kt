/*
 * Declares the callback that sends QR login progress from native code to Kotlin. The vtable holds
 * free, clone and onUpdate pointers in FieldOrder sequence. UniffiByValue passes it by value. The
 * converter object moves QrLoginProgressListener instances through the shared callback-interface
 * base.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure

internal interface UniffiCallbackInterfaceQrLoginProgressListenerMethod0 : Callback {
    /**
     * state is a serialized QrLoginProgress in a RustBuffer. The Pointer return slot matches a
     * Unit-returning onUpdate.
     */
    fun callback(uniffiHandle: Long,state: RustBuffer.ByValue,uniffiOutReturn: Pointer,uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * The JNA struct layout is fixed by this list and must match the native table.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceQrLoginProgressListener(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `onUpdate`: UniffiCallbackInterfaceQrLoginProgressListenerMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `onUpdate`: UniffiCallbackInterfaceQrLoginProgressListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceQrLoginProgressListener(`uniffiFree`, `uniffiClone`, `onUpdate`), Structure.ByValue
}

public interface QrLoginProgressListener {
    fun onUpdate(`state`: QrLoginProgress)

    companion object
}

public object FfiConverterTypeQrLoginProgressListener : FfiConverterCallbackInterface<QrLoginProgressListener>()
