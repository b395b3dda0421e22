/*
 * Awaits a suspending call and hands its string result to handleSuccess, or turns a thrown
 * exception into a status for handleError.
 */
package org.gallarel.rtc

@Suppress("RedundantSuspendModifier")
internal suspend fun `sendStateEventCallAsyncWithError`(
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
        // Exactly one handler runs per call, because this return skips the success path.
        return
    }
    handleSuccess(returnValue)
}
