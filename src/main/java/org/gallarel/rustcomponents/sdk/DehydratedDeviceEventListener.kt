/*
 * Lets native code call a Kotlin DehydratedDeviceEventListener. The listener is held in the
 * converter's handleMap under a Long handle. The native side calls onUpdate, uniffiFree and
 * uniffiClone through a three-slot vtable, and each entry looks up, removes or clones that handle.
 * register hands the vtable to the native library.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure


internal interface UniffiCallbackInterfaceDehydratedDeviceEventListenerMethod0 : Callback {
    /**
     * status is the event encoded in a RustBuffer, which FfiConverterTypeDehydratedDeviceEvent
     * lifts.
     */
    fun callback(uniffiHandle: Long, status: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * The field order must match the native vtable layout.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceDehydratedDeviceEventListener(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `onUpdate`: UniffiCallbackInterfaceDehydratedDeviceEventListenerMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `onUpdate`: UniffiCallbackInterfaceDehydratedDeviceEventListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceDehydratedDeviceEventListener(`uniffiFree`, `uniffiClone`, `onUpdate`), Structure.ByValue
}

public interface DehydratedDeviceEventListener {
    fun onUpdate(`status`: DehydratedDeviceEvent)

    companion object
}

public object FfiConverterTypeDehydratedDeviceEventListener : FfiConverterCallbackInterface<DehydratedDeviceEventListener>()



// The vtable through which the native side calls a Kotlin DehydratedDeviceEventListener.
internal object uniffiCallbackInterfaceDehydratedDeviceEventListener {
    internal object onUpdate : UniffiCallbackInterfaceDehydratedDeviceEventListenerMethod0 {
        override fun callback(uniffiHandle: Long, status: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus) {
            // The handle selects which registered listener receives the event.
            val uniffiObj = FfiConverterTypeDehydratedDeviceEventListener.handleMap.get(uniffiHandle)
            try {
                uniffiObj.onUpdate(FfiConverterTypeDehydratedDeviceEvent.lift(status))
            } catch (e: Exception) {
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.stackTraceToString())
            }
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Runs when the native side drops its reference, and removes the entry for that
            // handle.
            FfiConverterTypeDehydratedDeviceEventListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        /**
         * Returns a new handle for the same listener, so each native reference can be freed on its
         * own.
         */
        override fun callback(handle: Long): Long = FfiConverterTypeDehydratedDeviceEventListener.handleMap.clone(handle)
    }

    /**
     * Holding the vtable in a field keeps the three callback objects reachable for as long as
     * native code may call them.
     */
    internal var vtable = UniffiVTableCallbackInterfaceDehydratedDeviceEventListener.UniffiByValue(uniffiFree, uniffiClone, onUpdate)

    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_dehydrateddeviceeventlistener(vtable)
    }
}
