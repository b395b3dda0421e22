/*
 * Lets native code hand a Kotlin KnockRequestsListener the current list of knock requests. The
 * listener is stored in the converter's handleMap under a Long handle. Native code reaches it
 * through a vtable of free, clone and call callbacks, which register() passes to the native
 * library.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure


internal interface UniffiCallbackInterfaceKnockRequestsListenerMethod0 : Callback {
    fun callback(uniffiHandle: Long, joinRequests: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * JNA writes the fields in this order, which has to match the native vtable: free, then clone,
 * then call.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "call")
internal open class UniffiVTableCallbackInterfaceKnockRequestsListener(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `call`: UniffiCallbackInterfaceKnockRequestsListenerMethod0? = null,
) : Structure() {
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `call`: UniffiCallbackInterfaceKnockRequestsListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceKnockRequestsListener(`uniffiFree`, `uniffiClone`, `call`), Structure.ByValue
}

// Told the pending knock requests of a room each time they change.
public interface KnockRequestsListener {
    fun call(`joinRequests`: List<KnockRequest>)

    companion object
}

public object FfiConverterTypeKnockRequestsListener : FfiConverterCallbackInterface<KnockRequestsListener>()



// The vtable through which the native side calls a Kotlin KnockRequestsListener.
internal object uniffiCallbackInterfaceKnockRequestsListener {
    internal object call : UniffiCallbackInterfaceKnockRequestsListenerMethod0 {
        override fun callback(uniffiHandle: Long, joinRequests: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus) {
            // This lookup runs outside the try, so an exception from it does not become a call
            // status.
            val uniffiObj = FfiConverterTypeKnockRequestsListener.handleMap.get(uniffiHandle)
            try {
                // The whole list is lifted from one buffer as a sequence of KnockRequest, and the
                // listener receives it in a single call.
                uniffiObj.call(FfiConverterSequenceTypeKnockRequest.lift(joinRequests))
            } catch (e: Exception) {
                // A listener exception is reported back as status code 2, carrying the stack trace
                // string in error_buf.
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.stackTraceToString())
            }
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeKnockRequestsListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long = FfiConverterTypeKnockRequestsListener.handleMap.clone(handle)
    }

    /**
     * Held in a field, so the struct and its callbacks are not collected while native code holds
     * the vtable.
     */
    internal var vtable = UniffiVTableCallbackInterfaceKnockRequestsListener.UniffiByValue(uniffiFree, uniffiClone, call)

    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_knockrequestslistener(vtable)
    }
}
