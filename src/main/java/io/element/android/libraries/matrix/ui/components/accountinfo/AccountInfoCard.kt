package io.element.android.libraries.matrix.ui.components.accountinfo

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import io.element.android.libraries.designsystem.bridge.TextKt

/** The account's display name, or its user id when it has none. */
fun AccountInfoCard(state: AccountInfoCardState, modifier: Modifier, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(1508442110)
    TextKt.Text(state.displayName ?: state.userId.value, modifier, c, 0)
    c.endRestartGroup()?.updateScope { c2, _ -> AccountInfoCard(state, modifier, c2, updateChangedFlags(changed or 1)) }
}
