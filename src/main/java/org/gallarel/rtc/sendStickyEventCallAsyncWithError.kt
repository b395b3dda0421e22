/*
 * Calls makeCall and reports exactly one outcome: the string to handleSuccess, or an error status
 * to handleError.
 */
package org.gallarel.rtc

@Suppress("RedundantSuspendModifier")
internal suspend fun `sendStickyEventCallAsyncWithError`(
    makeCall: suspend () -> kotlin.String,
    handleError: (UniffiRustCallStatus) -> Unit,
    handleSuccess: (kotlin.String) -> Unit,
) {
        val returnValue = try {
        makeCall()
    } catch (e: kotlin.Exception) {handleError(
            if (e is FfiBackendException) {
    // Expected error, serialize it
    UniffiRustCallStatus.create(
    1.toByte(),
    FfiConverterTypeFfiBackendError.lower(e)
    )
} else {
    // Unexpected error, pass its text as the Rust type `String`
    UniffiRustCallStatus.create(
        2.toByte(),
        FfiConverterString.lower(e.toString())
    )
}
        )
        // Without this return, handleSuccess would also run after an error.
        return
    }
    handleSuccess(returnValue)
}
