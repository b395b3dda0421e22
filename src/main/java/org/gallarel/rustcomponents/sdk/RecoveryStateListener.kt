/*
 * Declares the callback through which native code reports recovery-state changes to Kotlin. The
 * vtable holds free, clone and onUpdate pointers in FieldOrder sequence. UniffiByValue passes that
 * table by value. The converter object moves RecoveryStateListener instances through the shared
 * callback-interface base.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure

internal interface UniffiCallbackInterfaceRecoveryStateListenerMethod0 : Callback {
    /**
     * status is a RustBuffer holding an encoded RecoveryState. The Pointer return slot matches
     * onUpdate returning Unit.
     */
    fun callback(uniffiHandle: Long,status: RustBuffer.ByValue,uniffiOutReturn: Pointer,uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * JNA lays the struct out in this order, which must match the native table.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceRecoveryStateListener(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `onUpdate`: UniffiCallbackInterfaceRecoveryStateListenerMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `onUpdate`: UniffiCallbackInterfaceRecoveryStateListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceRecoveryStateListener(`uniffiFree`, `uniffiClone`, `onUpdate`), Structure.ByValue
}

public interface RecoveryStateListener {
    fun onUpdate(`status`: RecoveryState)

    companion object
}

public object FfiConverterTypeRecoveryStateListener : FfiConverterCallbackInterface<RecoveryStateListener>()
