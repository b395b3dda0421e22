package io.element.android.features.invite.impl.acceptdecline

/** Shows the accept and decline dialogs of an invite; the space node is given one. */
class DefaultAcceptDeclineInviteView
