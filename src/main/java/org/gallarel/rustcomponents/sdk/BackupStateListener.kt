/*
 * Lets native code call a Kotlin BackupStateListener. The converter's handle map keeps the
 * listeners under Long handles. Through register, the native side gets a vtable of three
 * callbacks, each addressed by handle: onUpdate passes an encoded BackupState, clone gets another
 * handle for the same listener, and free drops a handle.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure


internal interface UniffiCallbackInterfaceBackupStateListenerMethod0 : Callback {
    fun callback(uniffiHandle: Long, status: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * JNA lays out the struct fields in this order, so it must match the layout of the native vtable.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceBackupStateListener(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `onUpdate`: UniffiCallbackInterfaceBackupStateListenerMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `onUpdate`: UniffiCallbackInterfaceBackupStateListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceBackupStateListener(`uniffiFree`, `uniffiClone`, `onUpdate`), Structure.ByValue
}

public interface BackupStateListener {
    fun onUpdate(`status`: BackupState)

    companion object
}

public object FfiConverterTypeBackupStateListener : FfiConverterCallbackInterface<BackupStateListener>()



// The vtable through which the native side calls a Kotlin BackupStateListener.
internal object uniffiCallbackInterfaceBackupStateListener {
    internal object onUpdate : UniffiCallbackInterfaceBackupStateListenerMethod0 {
        override fun callback(uniffiHandle: Long, status: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus) {
            // The handle picks the listener from the map, and the status buffer is lifted into a
            // BackupState before the call.
            val uniffiObj = FfiConverterTypeBackupStateListener.handleMap.get(uniffiHandle)
            try {
                uniffiObj.onUpdate(FfiConverterTypeBackupState.lift(status))
            } catch (e: Exception) {
                // An exception from the listener does not escape into native code. Instead the
                // call status gets code 2, and error_buf gets the stack trace as an encoded
                // string.
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.stackTraceToString())
            }
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeBackupStateListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long = FfiConverterTypeBackupStateListener.handleMap.clone(handle)
    }

    internal var vtable = UniffiVTableCallbackInterfaceBackupStateListener.UniffiByValue(uniffiFree, uniffiClone, onUpdate)

    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_backupstatelistener(vtable)
    }
}
