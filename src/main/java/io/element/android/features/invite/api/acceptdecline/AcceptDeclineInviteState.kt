package io.element.android.features.invite.api.acceptdecline

/** The state of the accept and decline invite dialogs. */
class AcceptDeclineInviteState
