/*
 * Resends a message that failed for verified-user reasons and mirrors the resolver's progress into
 * an AsyncAction state. Both helpers do nothing when no resolver is set. Otherwise they set
 * Loading and then map the returned Result to Success or Failure.
 */
package io.element.android.call.ui

import androidx.compose.runtime.MutableState
import io.element.android.features.messages.impl.crypto.sendfailure.resolve.VerifiedUserSendFailureResolver
import io.element.android.libraries.architecture.AsyncAction
import kotlinx.coroutines.TimeoutCancellationException

internal suspend fun resendFailedMessage(
    action: MutableState<AsyncAction<Unit>>,
    resolverState: MutableState<VerifiedUserSendFailureResolver?>,
) {
    val resolver = resolverState.value ?: return
    action.value = AsyncAction.Loading
    val result = try {
        resolver.resend()
    } catch (e: TimeoutCancellationException) {
        action.value = AsyncAction.Failure(e)
        // A timeout is recorded as Failure before it is rethrown, so the UI leaves Loading while
        // the caller's coroutine still sees the cancellation.
        throw e
    }
    result
        .onSuccess { action.value = AsyncAction.Success(it) }
        .onFailure { action.value = AsyncAction.Failure(it) }
}

internal suspend fun resolveAndResendFailedMessage(
    action: MutableState<AsyncAction<Unit>>,
    resolverState: MutableState<VerifiedUserSendFailureResolver?>,
) {
    val resolver = resolverState.value ?: return
    action.value = AsyncAction.Loading
    val result = try {
        resolver.resolveAndResend()
    } catch (e: TimeoutCancellationException) {
        action.value = AsyncAction.Failure(e)
        throw e
    }
    result
        .onSuccess { action.value = AsyncAction.Success(it) }
        .onFailure { action.value = AsyncAction.Failure(it) }
}
