package io.element.android.features.logout.impl

/** The state of the logout screen: [logout] signs the session out; [loggingOut] once it has started. */
class LogoutState(val loggingOut: Boolean, val logout: () -> Unit)
