/*
 * Declares how native code calls a client delegate. There are two JNA callback signatures, a
 * vtable structure that places them after the free and clone slots, and the ClientDelegate
 * interface that apps implement. Each callback receives a Long handle, its arguments in native
 * form, an out-return pointer and a call status. FfiConverterTypeClientDelegate converts
 * ClientDelegate objects for the native side.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure

/**
 * isSoftLogout arrives as a single Byte, and ClientDelegate.didReceiveAuthError receives it as a
 * Boolean.
 */
internal interface UniffiCallbackInterfaceClientDelegateMethod0 : Callback {
    fun callback(uniffiHandle: Long, isSoftLogout: Byte, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

internal interface UniffiCallbackInterfaceClientDelegateMethod1 : Callback {
    /**
     * error uses the RustBuffer type from uniffi.matrix_sdk_common rather than this package's
     * type, matching the BackgroundTaskFailureReason parameter in ClientDelegate.
     */
    fun callback(uniffiHandle: Long, taskName: RustBuffer.ByValue, error: uniffi.matrix_sdk_common.RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * JNA lays the fields out in this order, so the order must match the native vtable: free and clone
 * come first, then the two methods.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "didReceiveAuthError", "onBackgroundTaskErrorReport")
internal open class UniffiVTableCallbackInterfaceClientDelegate(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `didReceiveAuthError`: UniffiCallbackInterfaceClientDelegateMethod0? = null,
    @JvmField internal var `onBackgroundTaskErrorReport`: UniffiCallbackInterfaceClientDelegateMethod1? = null,
) : Structure() {
    /**
     * The ByValue variant passes the vtable as a whole struct instead of through a pointer.
     */
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `didReceiveAuthError`: UniffiCallbackInterfaceClientDelegateMethod0? = null,
        `onBackgroundTaskErrorReport`: UniffiCallbackInterfaceClientDelegateMethod1? = null,
    ) : UniffiVTableCallbackInterfaceClientDelegate(`uniffiFree`, `uniffiClone`, `didReceiveAuthError`, `onBackgroundTaskErrorReport`), Structure.ByValue
}

public interface ClientDelegate {
    fun didReceiveAuthError(`isSoftLogout`: Boolean)
    fun onBackgroundTaskErrorReport(`taskName`: String, `error`: uniffi.matrix_sdk_common.BackgroundTaskFailureReason)

    companion object
}

public object FfiConverterTypeClientDelegate : FfiConverterCallbackInterface<ClientDelegate>()
