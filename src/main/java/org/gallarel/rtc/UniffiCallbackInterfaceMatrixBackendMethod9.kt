/*
 * Callback signature for the redactEvent slot. Room id, event id and reason buffers come in, and
 * completion goes through a void future callback that carries no result.
 */
package org.gallarel.rtc

import com.sun.jna.Callback

/**
 * @suppress
 */
public interface UniffiCallbackInterfaceMatrixBackendMethod9 : Callback {
    public fun callback(uniffiHandle: Long,`roomId`: RustBuffer.ByValue,`eventId`: RustBuffer.ByValue,`reason`: RustBuffer.ByValue,uniffiFutureCallback: UniffiForeignFutureCompleteVoid,uniffiCallbackData: Long,uniffiOutReturn: UniffiForeignFuture,)
}
