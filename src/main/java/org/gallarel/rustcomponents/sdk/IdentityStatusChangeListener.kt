/*
 * Lets native code call a Kotlin IdentityStatusChangeListener with a list of identity changes. The
 * listener is stored in the converter's handleMap under a Long handle. A vtable of free, clone and
 * call callbacks resolves a handle to that listener, and register() hands the vtable to the native
 * library.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure


internal interface UniffiCallbackInterfaceIdentityStatusChangeListenerMethod0 : Callback {
    fun callback(uniffiHandle: Long, identityStatusChange: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * JNA lays the struct out in this field order, which has to match the native vtable: free, then
 * clone, then call.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "call")
internal open class UniffiVTableCallbackInterfaceIdentityStatusChangeListener(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `call`: UniffiCallbackInterfaceIdentityStatusChangeListenerMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `call`: UniffiCallbackInterfaceIdentityStatusChangeListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceIdentityStatusChangeListener(`uniffiFree`, `uniffiClone`, `call`), Structure.ByValue
}

// Told the identity changes of a room's members.
public interface IdentityStatusChangeListener {
    fun call(`identityStatusChange`: List<IdentityStatusChange>)

    companion object
}

public object FfiConverterTypeIdentityStatusChangeListener : FfiConverterCallbackInterface<IdentityStatusChangeListener>()



// The vtable through which the native side calls a Kotlin IdentityStatusChangeListener.
internal object uniffiCallbackInterfaceIdentityStatusChangeListener {
    internal object call : UniffiCallbackInterfaceIdentityStatusChangeListenerMethod0 {
        override fun callback(uniffiHandle: Long, identityStatusChange: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus) {
            // This lookup runs before the try, so an exception from it is not turned into a call
            // status the way a listener failure is.
            val uniffiObj = FfiConverterTypeIdentityStatusChangeListener.handleMap.get(uniffiHandle)
            try {
                // The buffer holds the whole list, lifted as a sequence of IdentityStatusChange
                // before the listener sees any item.
                uniffiObj.call(FfiConverterSequenceTypeIdentityStatusChange.lift(identityStatusChange))
            } catch (e: Exception) {
                // A listener exception is reported to the native caller as status code 2, with its
                // stack trace as the error string.
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.stackTraceToString())
            }
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeIdentityStatusChangeListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        /**
         * Gives the native side another handle to the same listener, so that each holder frees its
         * own handle.
         */
        override fun callback(handle: Long): Long = FfiConverterTypeIdentityStatusChangeListener.handleMap.clone(handle)
    }

    /**
     * Kept in a field, so the struct and its callbacks stay reachable after native code has been
     * given the vtable.
     */
    internal var vtable = UniffiVTableCallbackInterfaceIdentityStatusChangeListener.UniffiByValue(uniffiFree, uniffiClone, call)

    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_identitystatuschangelistener(vtable)
    }
}
