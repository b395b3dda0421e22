/*
 * Draws an InvitePeopleState as one column: a query field, the error text, a row of picked users,
 * and one selectable row per search result. Every edit goes back through the state's callbacks, so
 * the presenter owns the query and the selection, and this renderer keeps no state. Render
 * re-registers itself to be restarted on recomposition.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.invitepeople.impl

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.DefaultColumnMeasurePolicy
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.features.space.impl.root.emitNode
import io.element.android.libraries.designsystem.components.avatar.AvatarSize
import io.element.android.libraries.designsystem.theme.components.TextKt
import io.element.android.libraries.matrix.ui.components.UserRowKt

/** Renders the invite people screen for the flows that embed it. */
class DefaultInvitePeopleRenderer {
    /**
     * The search field, the presenter's error, the users picked (a click leaves one), then the users the search found,
     * each picked or left by a click.
     */
    fun Render(state: InvitePeopleState, modifier: Modifier, composer: Composer, changed: Int) {
        val c = composer.startRestartGroup(-1512040187)
        if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
            val colors = ElementTheme.getColors(c)
            emitNode(c, DefaultColumnMeasurePolicy, modifier) {
                TextKt.OutlinedTextField(state.query, state.onQueryChange, Modifier.fillMaxWidth(), c, 0)
                // A null error gives empty text, so the error line is laid out even when there is
                // no error; the critical colour is passed as its packed value.
                io.element.android.libraries.designsystem.bridge.TextKt.Text_Nvy7gAk(
                    state.error.orEmpty(), Modifier, colors.textCriticalPrimary.value.toLong(), 0, null, null, 0, null, 0, 0, true, 0, 0, null, null, c, 0, 0, 1024 or 131072,
                )
                UserRowKt.SelectedUsersRowList(state.selected, state.onToggleUser, Modifier, true, null, PaddingValues(8.dp), c, 0, 0)
                for (user in state.results) {
                    // Membership uses equals, so a result whose equal MatrixUser is already
                    // selected is drawn picked, with a bgSubtleSecondary background.
                    val picked = user in state.selected
                    val row = Modifier.selectable(picked) { state.onToggleUser(user) }.background(if (picked) colors.bgSubtleSecondary else Color.Transparent)
                    UserRowKt.MatrixUserRow(user, row, AvatarSize.AccountItem, 16f, null, c, 0, 0)
                }
            }
        } else {
            c.skipToGroupEnd()
        }
        // changed or 1 sets the low bit that shouldExecute reads as its second argument, so the
        // restarted call runs its body and does not skip.
        c.endRestartGroup()?.updateScope { c2, _ -> Render(state, modifier, c2, updateChangedFlags(changed or 1)) }
    }
}
