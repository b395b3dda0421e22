package io.element.android.libraries.pushproviders.unifiedpush.registration

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** The outcome of one endpoint registration: the session's client secret and the result. */
data class RegistrationResult(val clientSecret: String, val result: Result<Unit>)

// Passes on the outcome of UnifiedPush endpoint registrations.
class EndpointRegistrationHandler {
    private val _state = MutableSharedFlow<RegistrationResult>(replay = 1)
    val state: SharedFlow<RegistrationResult> = _state

    fun registrationDone(result: RegistrationResult) {
        _state.tryEmit(result)
    }
}
