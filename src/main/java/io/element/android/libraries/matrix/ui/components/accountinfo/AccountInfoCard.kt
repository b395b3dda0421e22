/*
 * Draws an account card as a single line of text inside its own restart group, and skips the text
 * when the changed bits show nothing new.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.libraries.matrix.ui.components.accountinfo

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import io.element.android.libraries.designsystem.bridge.TextKt
import io.element.android.x.MainNodeLambda

/** The account's display name, or its user id when it has none. Restarts through [MainNodeLambda] id 3. */
@Suppress("UNCHECKED_CAST")
fun AccountInfoCard(state: AccountInfoCardState, modifier: Modifier, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(1508442110)
    if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
        // A null display name falls back to the raw user id; an empty name is shown as it is.
        TextKt.Text(state.displayName ?: state.userId.value, modifier, c, 0)
    } else {
        c.skipToGroupEnd()
    }
    c.endRestartGroup()?.updateScope(MainNodeLambda(3, state, modifier) as (Composer, Int) -> Unit)
}
