/*
 * Same flow as the other wrappers for a string result: one awaited call, then either success with
 * the string or an error status.
 */
package org.gallarel.rtc

internal class SendDelayedEventCallAsyncWithError(
    private val makeCall: suspend () -> String,
    private val handleError: (UniffiRustCallStatus.ByValue) -> Unit,
    private val handleSuccess: (String) -> Unit
) {
    suspend operator fun invoke() {
        // Only failures of the call itself are reported as errors; the success handler runs outside the try.
        val result = try {
            makeCall()
        } catch (e: Exception) {
            // Status 1 holds a lowered backend error; status 2 holds any other exception's
            // toString.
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
