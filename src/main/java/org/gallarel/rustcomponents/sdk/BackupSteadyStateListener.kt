/*
 * Bridges BackupSteadyStateListener to native code, which sends it BackupUploadState values. The
 * handle map of FfiConverterTypeBackupSteadyStateListener holds the Kotlin listeners, and the
 * vtable passed to native code by register gives it onUpdate, clone and free, all addressed by
 * handle. A nullable listener goes through the optional converter as a flag byte, followed by the
 * listener's own encoding when it is present.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.nio.ByteBuffer


internal interface UniffiCallbackInterfaceBackupSteadyStateListenerMethod0 : Callback {
    fun callback(uniffiHandle: Long, status: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * The field order fixes the struct layout that JNA passes. register hands over the UniffiByValue
 * subclass, so the struct is passed by value.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceBackupSteadyStateListener(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `onUpdate`: UniffiCallbackInterfaceBackupSteadyStateListenerMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `onUpdate`: UniffiCallbackInterfaceBackupSteadyStateListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceBackupSteadyStateListener(`uniffiFree`, `uniffiClone`, `onUpdate`), Structure.ByValue
}

public interface BackupSteadyStateListener {
    fun onUpdate(`status`: BackupUploadState)

    companion object
}

public object FfiConverterTypeBackupSteadyStateListener : FfiConverterCallbackInterface<BackupSteadyStateListener>()



// The vtable through which the native side calls a Kotlin BackupSteadyStateListener.
internal object uniffiCallbackInterfaceBackupSteadyStateListener {
    internal object onUpdate : UniffiCallbackInterfaceBackupSteadyStateListenerMethod0 {
        override fun callback(uniffiHandle: Long, status: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus) {
            // Each update looks up the listener by handle, then lifts the buffer into a
            // BackupUploadState.
            val uniffiObj = FfiConverterTypeBackupSteadyStateListener.handleMap.get(uniffiHandle)
            try {
                uniffiObj.onUpdate(FfiConverterTypeBackupUploadState.lift(status))
            } catch (e: Exception) {
                // A listener that throws leaves code 2 in the call status, with its stack trace
                // lowered as a string into error_buf.
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.stackTraceToString())
            }
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Removing the handle from the map releases this side's hold on the listener. clone,
            // by contrast, returns a new handle for the same listener.
            FfiConverterTypeBackupSteadyStateListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long = FfiConverterTypeBackupSteadyStateListener.handleMap.clone(handle)
    }

    internal var vtable = UniffiVTableCallbackInterfaceBackupSteadyStateListener.UniffiByValue(uniffiFree, uniffiClone, onUpdate)

    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_backupsteadystatelistener(vtable)
    }
}

public object FfiConverterOptionalTypeBackupSteadyStateListener : FfiConverterRustBuffer<BackupSteadyStateListener?> {
    /**
     * A zero flag byte gives null; any other value means a listener follows and is read.
     */
    override fun read(buf: ByteBuffer): BackupSteadyStateListener? = if (buf.get().toInt() == 0) null else FfiConverterTypeBackupSteadyStateListener.read(buf)

    /**
     * Null costs 1 byte, and a listener costs 1 plus what the listener converter reports.
     */
    override fun allocationSize(value: BackupSteadyStateListener?) = if (value == null) 1UL else 1UL + FfiConverterTypeBackupSteadyStateListener.allocationSize(value)

    override fun write(value: BackupSteadyStateListener?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeBackupSteadyStateListener.write(value, buf)
        }
    }
}
