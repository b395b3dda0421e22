package io.element.android.features.login.impl.screens.loginpassword

/** The login form's values; edits are handed to [eventSink]. */
data class LoginPasswordState(
    val login: String,
    val password: String,
    val eventSink: (LoginPasswordEvents) -> Unit,
)

/** The login form's edits. */
sealed interface LoginPasswordEvents {
    data class SetLogin(val login: String) : LoginPasswordEvents

    data class SetPassword(val password: String) : LoginPasswordEvents
}
