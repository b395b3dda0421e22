package io.element.android.features.location.impl.common

/** Whether the own user may send live location messages and start a share (beacon info state). */
data class SendLiveLocationPermissions(val canSendMessage: Boolean, val canSendState: Boolean)
