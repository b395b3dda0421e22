/*
 * Bridges recovery-enabling progress from native code to Kotlin. Native code holds a table of
 * three function pointers and calls onUpdate with the listener's handle and the status carried in
 * a RustBuffer. App code implements EnableRecoveryProgressListener, which enableRecovery in
 * EncryptionInterface takes.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure

/**
 * As a JNA Callback with one method, an object implementing it can be passed to native code as a
 * function pointer.
 */
internal interface UniffiCallbackInterfaceEnableRecoveryProgressListenerMethod0 : Callback {
    fun callback(uniffiHandle: Long, status: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * JNA lays the fields out in this FieldOrder, which must match the native table's order.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceEnableRecoveryProgressListener(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `onUpdate`: UniffiCallbackInterfaceEnableRecoveryProgressListenerMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `onUpdate`: UniffiCallbackInterfaceEnableRecoveryProgressListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceEnableRecoveryProgressListener(`uniffiFree`, `uniffiClone`, `onUpdate`), Structure.ByValue
}

public interface EnableRecoveryProgressListener {
    fun onUpdate(`status`: EnableRecoveryProgress)

    companion object
}

public object FfiConverterTypeEnableRecoveryProgressListener : FfiConverterCallbackInterface<EnableRecoveryProgressListener>()
