/*
 * Callback signature for the relations slot. Native code passes room id, event id, relation type
 * and event type, and the outcome is delivered through a RustBuffer-completing future callback.
 */
package org.gallarel.rtc

import com.sun.jna.Callback

/**
 * @suppress
 */
public interface UniffiCallbackInterfaceMatrixBackendMethod12 : Callback {
    public fun callback(uniffiHandle: Long,`roomId`: RustBuffer.ByValue,`eventId`: RustBuffer.ByValue,`relType`: RustBuffer.ByValue,`eventType`: RustBuffer.ByValue,uniffiFutureCallback: UniffiForeignFutureCompleteRustBuffer,uniffiCallbackData: Long,uniffiOutReturn: UniffiForeignFuture,)
}
