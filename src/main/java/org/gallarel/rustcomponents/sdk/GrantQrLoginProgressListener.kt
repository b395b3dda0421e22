/*
 * Lets native code call a Kotlin GrantQrLoginProgressListener. The Kotlin object is stored in the
 * converter's handleMap under a Long handle, and the native side reaches it through a vtable of
 * three JNA callbacks. These callbacks clone a handle, free a handle, or deliver a progress update
 * to the object behind a handle. register() hands that vtable to the native library.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure

internal interface UniffiCallbackInterfaceGrantQrLoginProgressListenerMethod0 : Callback {
    fun callback(uniffiHandle: Long, state: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * JNA lays the struct out in this field order, so it has to match the native vtable layout: free,
 * then clone, then the update method.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceGrantQrLoginProgressListener(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `onUpdate`: UniffiCallbackInterfaceGrantQrLoginProgressListenerMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `onUpdate`: UniffiCallbackInterfaceGrantQrLoginProgressListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceGrantQrLoginProgressListener(`uniffiFree`, `uniffiClone`, `onUpdate`), Structure.ByValue
}

// Told each step of a login that this device grants to a device whose QR code it scanned.
public interface GrantQrLoginProgressListener {
    fun onUpdate(`state`: GrantQrLoginProgress)

    companion object
}

public object FfiConverterTypeGrantQrLoginProgressListener : FfiConverterCallbackInterface<GrantQrLoginProgressListener>()

// Routes the native side's progress updates to the Kotlin listener its handle names; a listener's failure goes back as an error status.
internal object uniffiCallbackInterfaceGrantQrLoginProgressListener {
    internal object onUpdate : UniffiCallbackInterfaceGrantQrLoginProgressListenerMethod0 {
        override fun callback(uniffiHandle: Long, state: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus) {
            try {
                // The handle lookup sits inside the try, so if the lookup, the lifting of the
                // state or the listener throws, all three cases are reported through the call
                // status.
                FfiConverterTypeGrantQrLoginProgressListener.handleMap.get(uniffiHandle).onUpdate(FfiConverterTypeGrantQrLoginProgress.lift(state))
            } catch (e: Exception) {
                // A failure is not thrown into native code; it is set as status code 2, with the
                // stack trace lowered to a string in error_buf.
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.stackTraceToString())
            }
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        /**
         * Gives the native side a second handle to the same Kotlin listener, so that each native
         * owner can free its own handle.
         */
        override fun callback(handle: Long): Long = FfiConverterTypeGrantQrLoginProgressListener.handleMap.clone(handle)
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeGrantQrLoginProgressListener.handleMap.remove(handle)
        }
    }

    /**
     * Held in a field of this object, so the struct and its callback objects stay reachable after
     * native code has been given the vtable.
     */
    internal var vtable = UniffiVTableCallbackInterfaceGrantQrLoginProgressListener.UniffiByValue(uniffiFree, uniffiClone, onUpdate)

    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_grantqrloginprogresslistener(vtable)
    }
}
