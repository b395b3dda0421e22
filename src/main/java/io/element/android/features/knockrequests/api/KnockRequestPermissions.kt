package io.element.android.features.knockrequests.api

/** What the own user may do with a knock request: accept (invite), decline (kick) or ban. */
data class KnockRequestPermissions(val canAccept: Boolean, val canDecline: Boolean, val canBan: Boolean)
