package io.element.android.call.ui

/** The participant whose tile the picture-in-picture window would show, and whether it is this device's. */
data class PictureInPictureCandidate(val userId: String, val isLocal: Boolean)
