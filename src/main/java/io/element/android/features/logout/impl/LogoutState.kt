package io.element.android.features.logout.impl

import io.element.android.libraries.matrix.ui.components.accountinfo.AccountInfoCardState

/** The state of the logout screen: the account it signs out ([accountInfo]); [logout] signs the session out; [loggingOut] once it has started. */
class LogoutState(val accountInfo: AccountInfoCardState, val loggingOut: Boolean, val logout: () -> Unit)
