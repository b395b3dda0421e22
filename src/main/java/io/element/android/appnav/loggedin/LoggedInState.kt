package io.element.android.appnav.loggedin

/** What the logged-in node shows over the session's screens. */
data class LoggedInState(val showSyncSpinner: Boolean)
