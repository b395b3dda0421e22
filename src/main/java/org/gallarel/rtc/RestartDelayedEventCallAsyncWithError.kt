/*
 * Awaits a suspending call that yields nothing, then reports the outcome through exactly one
 * handler: the error handler with a built status if it throws, otherwise the success handler with
 * Unit.
 */
package org.gallarel.rtc

internal class RestartDelayedEventCallAsyncWithError(
    private val makeCall: suspend () -> Unit,
    private val handleError: (UniffiRustCallStatus.ByValue) -> Unit,
    private val handleSuccess: (Unit) -> Unit
) {
    suspend operator fun invoke() {
        // Only failures of the call itself are reported as errors; the success handler runs outside the try.
        val result = try {
            makeCall()
        } catch (e: Exception) {
            // Backend exceptions are lowered with their own converter under status 1; any other
            // exception becomes status 2 carrying its toString text.
            if (e is FfiBackendException) {
                handleError(UniffiRustCallStatus.create(1.toByte(), FfiConverterTypeFfiBackendError.lower(e)))
            } else {
                handleError(UniffiRustCallStatus.create(2.toByte(), FfiConverterString.lower(e.toString())))
            }
            return
        }
        this.handleSuccess(result)
    }
}
