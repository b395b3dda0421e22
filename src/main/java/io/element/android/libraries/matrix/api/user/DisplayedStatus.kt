package io.element.android.libraries.matrix.api.user

/** The status a user shows beside their name. */
data class DisplayedStatus(val text: String)
