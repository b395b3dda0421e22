package io.element.android.features.invite.impl.declineandblock

/** The state of the decline-and-block screen. */
class DeclineAndBlockState
