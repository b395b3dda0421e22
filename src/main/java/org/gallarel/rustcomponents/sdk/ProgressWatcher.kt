/*
 * Declares the callback that reports transfer progress from native code to Kotlin. The vtable
 * lists free, clone and transmissionProgress pointers in FieldOrder sequence. UniffiByValue passes
 * that table by value. The converter object moves ProgressWatcher instances through the shared
 * callback-interface base.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure

internal interface UniffiCallbackInterfaceProgressWatcherMethod0 : Callback {
    /**
     * progress is serialized in a RustBuffer. The return Pointer is not typed because
     * transmissionProgress returns Unit.
     */
    fun callback(uniffiHandle: Long,progress: RustBuffer.ByValue,uniffiOutReturn: Pointer,uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * The struct layout follows this order, so the function pointer names must stay in this sequence.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "transmissionProgress")
internal open class UniffiVTableCallbackInterfaceProgressWatcher(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `transmissionProgress`: UniffiCallbackInterfaceProgressWatcherMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `transmissionProgress`: UniffiCallbackInterfaceProgressWatcherMethod0? = null,
    ) : UniffiVTableCallbackInterfaceProgressWatcher(`uniffiFree`, `uniffiClone`, `transmissionProgress`), Structure.ByValue
}

public interface ProgressWatcher {
    fun transmissionProgress(`progress`: TransmissionProgress)

    companion object
}

public object FfiConverterTypeProgressWatcher : FfiConverterCallbackInterface<ProgressWatcher>()
