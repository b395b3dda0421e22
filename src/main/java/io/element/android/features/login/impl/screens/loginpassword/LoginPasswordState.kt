package io.element.android.features.login.impl.screens.loginpassword

/** The login form's values, whether a sign-in is running and its error; edits are handed to [eventSink]. */
data class LoginPasswordState(
    val login: String,
    val password: String,
    val isLoading: Boolean,
    val error: LoginPasswordError?,
    val eventSink: (LoginPasswordEvents) -> Unit,
)

/** Why the last sign-in did not happen. */
sealed interface LoginPasswordError {
    /** The login or the password was empty: nothing was sent. */
    object EmptyEntry : LoginPasswordError

    /** The homeserver refused the sign-in, saying [message]. */
    data class Refused(val message: String) : LoginPasswordError
}

/** The login form's edits and its submission. */
sealed interface LoginPasswordEvents {
    data class SetLogin(val login: String) : LoginPasswordEvents

    data class SetPassword(val password: String) : LoginPasswordEvents

    object Submit : LoginPasswordEvents
}
