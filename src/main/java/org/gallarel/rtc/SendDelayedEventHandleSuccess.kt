/*
 * Reports a successful string result back through a foreign future callback by packing the lowered
 * text and a default call status into one by-value struct.
 */
package org.gallarel.rtc

internal class SendDelayedEventHandleSuccess(
    private val uniffiFutureCallback: UniffiForeignFutureCompleteRustBuffer,
    private val uniffiCallbackData: Long,
) : (kotlin.String) -> Unit {
    override fun invoke(returnValue: kotlin.String) {
        val uniffiResult =
            UniffiForeignFutureStructRustBuffer.UniffiByValue(
                @Suppress("DEPRECATION", "UNUSED_EXPRESSION")
                FfiConverterString.lower(returnValue),
                UniffiRustCallStatus.ByValue()
            ).also {
                // write() copies the struct's fields into native memory before the callback reads
                // them.
                it.write()
            }
        uniffiFutureCallback.callback(uniffiCallbackData, uniffiResult,)
    }

}
