/*
 * Callback signature for the openidToken slot. It takes only the handle and completes through a
 * RustBuffer-completing future callback.
 */
package org.gallarel.rtc

import com.sun.jna.Callback

/**
 * @suppress
 */
public interface UniffiCallbackInterfaceMatrixBackendMethod13 : Callback {
    public fun callback(uniffiHandle: Long,uniffiFutureCallback: UniffiForeignFutureCompleteRustBuffer,uniffiCallbackData: Long,uniffiOutReturn: UniffiForeignFuture,)
}
