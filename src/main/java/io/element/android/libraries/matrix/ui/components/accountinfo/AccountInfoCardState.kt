package io.element.android.libraries.matrix.ui.components.accountinfo

import io.element.android.libraries.matrix.api.core.UserId

/** The account an info card shows. */
class AccountInfoCardState(val userId: UserId, val displayName: String?)
