/*
 * Runs a suspending call and routes its outcome: a returned string goes to handleSuccess, and an
 * exception becomes a call status for handleError.
 */
package org.gallarel.rtc

@Suppress("RedundantSuspendModifier")
internal suspend fun `sendRoomEventCallAsyncWithError`(
    makeCall: suspend () -> kotlin.String,
    handleError: (UniffiRustCallStatus) -> Unit,
    handleSuccess: (kotlin.String) -> Unit,
) {
        val returnValue = try {
        // Only kotlin.Exception is caught here, so any other Throwable propagates out of this
        // function.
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
        // Returning here ensures handleSuccess never runs after handleError.
        return
    }
    handleSuccess(returnValue)
}
