/*
 * Lifts the buffered arguments and asks the backend to send an event after a delay, returning the
 * string it gives back.
 */
package org.gallarel.rtc

internal class SendDelayedEventMakeCall(
    private val backend: MatrixBackend,
    private val roomId: RustBuffer.ByValue,
    private val eventType: RustBuffer.ByValue,
    private val stateKey: RustBuffer.ByValue,
    private val contentJson: RustBuffer.ByValue,
    private val delayMs: Long,
) {
    /**
     * stateKey uses the optional-string converter, so it may be absent; delayMs, a signed Long, is
     * lifted as unsigned.
     */
    suspend operator fun invoke(): String =
        backend.sendDelayedEvent(
            FfiConverterString.lift(roomId),
            FfiConverterString.lift(eventType),
            FfiConverterOptionalString.lift(stateKey),
            FfiConverterString.lift(contentJson),
            FfiConverterULong.lift(delayMs),
        )
}
