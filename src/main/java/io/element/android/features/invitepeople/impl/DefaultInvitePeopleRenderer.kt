package io.element.android.features.invitepeople.impl

/** Renders the invite people screen for the flows that embed it. */
class DefaultInvitePeopleRenderer
