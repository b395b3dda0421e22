/*
 * Callback signature for the sendRoomEvent slot. It matches sendStateEvent without the state key
 * and completes with a RustBuffer through the future callback.
 */
package org.gallarel.rtc

import com.sun.jna.Callback

/**
 * @suppress
 */
public interface UniffiCallbackInterfaceMatrixBackendMethod8 : Callback {
    public fun callback(uniffiHandle: Long,`roomId`: RustBuffer.ByValue,`eventType`: RustBuffer.ByValue,`contentJson`: RustBuffer.ByValue,uniffiFutureCallback: UniffiForeignFutureCompleteRustBuffer,uniffiCallbackData: Long,uniffiOutReturn: UniffiForeignFuture,)
}
