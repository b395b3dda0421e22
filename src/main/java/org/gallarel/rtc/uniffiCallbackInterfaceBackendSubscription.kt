/*
 * Lets the native side cancel a BackendSubscription that a Kotlin MatrixBackend returned: it
 * holds it as a handle into FfiConverterTypeBackendSubscription.handleMap and calls the slots of
 * the vtable registered here; uniffiFree drops the handle.
 */
package org.gallarel.rtc

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure

/**
 * The cancel slot returns nothing, so the implementation below never writes uniffiOutReturn and
 * reports failure only through uniffiCallStatus.
 */
public interface UniffiCallbackInterfaceBackendSubscriptionMethod0 : Callback {
    public fun callback(uniffiHandle: Long, uniffiOutReturn: Pointer?, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * JNA lays the fields out in this order, so it has to match the native vtable: cancel first, then
 * uniffiFree. Swapped entries would make the native side call the wrong function.
 */
@Structure.FieldOrder("cancel", "uniffiFree")
public open class UniffiVTableCallbackInterfaceBackendSubscription(
    @JvmField public var cancel: UniffiCallbackInterfaceBackendSubscriptionMethod0? = null,
    @JvmField public var uniffiFree: UniffiCallbackInterfaceFree? = null,
) : Structure() {
    /**
     * The by-value variant makes the whole struct, not a pointer to it, go to the native init
     * function.
     */
    public class UniffiByValue(
        cancel: UniffiCallbackInterfaceBackendSubscriptionMethod0? = null,
        uniffiFree: UniffiCallbackInterfaceFree? = null,
    ) : UniffiVTableCallbackInterfaceBackendSubscription(cancel, uniffiFree), Structure.ByValue
}

internal object uniffiCallbackInterfaceBackendSubscription {
    internal object cancel : UniffiCallbackInterfaceBackendSubscriptionMethod0 {
        override fun callback(uniffiHandle: Long, uniffiOutReturn: Pointer?, uniffiCallStatus: UniffiRustCallStatus) {
            try {
                // An unknown handle makes get throw InternalException. The catch turns that, like
                // anything cancel throws, into status 2.
                FfiConverterTypeBackendSubscription.handleMap.get(uniffiHandle).cancel()
            } catch (e: Exception) {
                // Only the unexpected-error code is used here, because cancel has no error type of
                // its own.
                uniffiCallStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.toString())
            }
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Removing the entry drops the map's reference to the subscription. A second free of
            // the same handle finds no entry and throws InternalException.
            FfiConverterTypeBackendSubscription.handleMap.remove(handle)
        }
    }

    internal var vtable = UniffiVTableCallbackInterfaceBackendSubscription.UniffiByValue(cancel, uniffiFree)

    /**
     * The native side learns these slots only from this call, so it must happen before the native
     * side cancels any subscription.
     */
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_rtc_ffi_fn_init_callback_vtable_backendsubscription(vtable)
    }
}
