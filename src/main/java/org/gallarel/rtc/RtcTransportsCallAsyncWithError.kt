/*
 * Awaits a call yielding a string and passes it to the success handler. If the call throws, it
 * builds an error status, passes it to the error handler and returns early.
 */
package org.gallarel.rtc

internal class RtcTransportsCallAsyncWithError(
    private val makeCall: suspend () -> String,
    private val handleError: (UniffiRustCallStatus.ByValue) -> Unit,
    private val handleSuccess: (String) -> Unit
) {
    suspend operator fun invoke() {
        // Only failures of the call itself are reported as errors; the success handler runs outside the try.
        val result = try {
            makeCall()
        } catch (e: Exception) {
            // FfiBackendException gets status 1 with its lowered error; every other exception gets
            // status 2 with its text as a lowered string.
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
