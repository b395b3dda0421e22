/*
 * Callback signature for the backend vtable's subscribeRoom slot. It takes room id and subjects
 * buffers plus a sink pointer, and answers through uniffiOutReturn and uniffiCallStatus rather
 * than a future.
 */
package org.gallarel.rtc

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.ptr.PointerByReference

/**
 * @suppress
 */
public interface UniffiCallbackInterfaceMatrixBackendMethod10 : Callback {
    public fun callback(uniffiHandle: Long,`roomId`: RustBuffer.ByValue,`subjects`: RustBuffer.ByValue,`sink`: Pointer,uniffiOutReturn: PointerByReference,uniffiCallStatus: UniffiRustCallStatus,)
}
