/*
 * Callback signature for the subscribeToDevice slot. It receives event types and a sink pointer,
 * and reports back through uniffiOutReturn and uniffiCallStatus instead of a future.
 */
package org.gallarel.rtc

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.ptr.PointerByReference

/**
 * @suppress
 */
public interface UniffiCallbackInterfaceMatrixBackendMethod11 : Callback {
    public fun callback(uniffiHandle: Long,`eventTypes`: RustBuffer.ByValue,`sink`: Pointer,uniffiOutReturn: PointerByReference,uniffiCallStatus: UniffiRustCallStatus,)
}
