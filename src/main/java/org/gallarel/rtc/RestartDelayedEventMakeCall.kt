/*
 * Lifts the room and delay identifiers to strings and asks the backend to restart that delayed
 * event.
 */
package org.gallarel.rtc

internal class RestartDelayedEventMakeCall(
    private val backend: MatrixBackend,
    private val roomId: RustBuffer.ByValue,
    private val delayId: RustBuffer.ByValue,
) {
    suspend operator fun invoke() =
        backend.restartDelayedEvent(
            FfiConverterString.lift(roomId),
            FfiConverterString.lift(delayId),
        )
}
