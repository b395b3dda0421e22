/*
 * Callback signature for the sendStateEvent slot. Room id, event type, state key and JSON content
 * arrive as buffers, and completion yields a RustBuffer via the future callback.
 */
package org.gallarel.rtc

import com.sun.jna.Callback

/**
 * @suppress
 */
public interface UniffiCallbackInterfaceMatrixBackendMethod7 : Callback {
    public fun callback(uniffiHandle: Long,`roomId`: RustBuffer.ByValue,`eventType`: RustBuffer.ByValue,`stateKey`: RustBuffer.ByValue,`contentJson`: RustBuffer.ByValue,uniffiFutureCallback: UniffiForeignFutureCompleteRustBuffer,uniffiCallbackData: Long,uniffiOutReturn: UniffiForeignFuture,)
}
