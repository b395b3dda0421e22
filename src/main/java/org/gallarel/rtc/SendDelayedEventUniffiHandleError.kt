/*
 * Completes a foreign future with an error by passing the stored callback data and a result
 * pairing a default-constructed buffer with the given status.
 */
package org.gallarel.rtc

internal class SendDelayedEventUniffiHandleError(
    private val uniffiFutureCallback: UniffiForeignFutureCompleteRustBuffer,
    private val uniffiCallbackData: Long
) {
    fun invoke(value: UniffiRustCallStatus.ByValue)  =
        uniffiFutureCallback.callback(
                uniffiCallbackData,
                UniffiForeignFutureStructRustBuffer.UniffiByValue(
                    RustBuffer.ByValue(),
                    value,
                )
            )
}
