/*
 * Callback signature for the restartDelayedEvent slot. It takes room id and delay id buffers and
 * completes through a void future callback, so no value comes back.
 */
package org.gallarel.rtc

import com.sun.jna.Callback

/**
 * @suppress
 */
public interface UniffiCallbackInterfaceMatrixBackendMethod4 : Callback {
    public fun callback(uniffiHandle: Long,`roomId`: RustBuffer.ByValue,`delayId`: RustBuffer.ByValue,uniffiFutureCallback: UniffiForeignFutureCompleteVoid,uniffiCallbackData: Long,uniffiOutReturn: UniffiForeignFuture,)
}
