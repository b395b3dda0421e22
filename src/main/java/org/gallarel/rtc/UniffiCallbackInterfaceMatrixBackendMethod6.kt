/*
 * Callback signature for the sendToDeviceMessage slot. It takes recipients, message type and JSON
 * content buffers, and completes with a RustBuffer through the future callback.
 */
package org.gallarel.rtc

import com.sun.jna.Callback

/**
 * @suppress
 */
public interface UniffiCallbackInterfaceMatrixBackendMethod6 : Callback {
    public fun callback(uniffiHandle: Long,`recipients`: RustBuffer.ByValue,`messageType`: RustBuffer.ByValue,`contentJson`: RustBuffer.ByValue,uniffiFutureCallback: UniffiForeignFutureCompleteRustBuffer,uniffiCallbackData: Long,uniffiOutReturn: UniffiForeignFuture,)
}
