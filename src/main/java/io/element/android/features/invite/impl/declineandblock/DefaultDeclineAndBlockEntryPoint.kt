package io.element.android.features.invite.impl.declineandblock

// Opens the decline-and-block screen of an invite.
class DefaultDeclineAndBlockEntryPoint
