/*
 * Bridges the invite view to the Java-facing API. Render opens a Compose restart group and either
 * draws AcceptDeclineInviteView with a bare Modifier or skips when Compose reports nothing
 * changed. It then registers a lambda so Compose can re-run this call alone. The file-level opt-in
 * permits the internal Compose calls.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.invite.impl.acceptdecline

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import io.element.android.appnav.root.`RootViewKt$$ExternalSyntheticLambda0`
import io.element.android.features.invite.api.acceptdecline.AcceptDeclineInviteState
import io.element.android.features.invite.api.acceptdecline.AcceptDeclineInviteViewKt

/** Shows the accept and decline dialogs of an invite; the space node is given one. */
class DefaultAcceptDeclineInviteView {
    @Suppress("UNCHECKED_CAST")
    fun Render(state: AcceptDeclineInviteState, onAcceptInviteSuccess: Function1<*, *>, onDeclineInviteSuccess: Function1<*, *>, composer: Composer, changed: Int) {
        val c = composer.startRestartGroup(-1211582435)
        // When (changed and 3) is 2, the arguments are known unchanged, and shouldExecute may let
        // the group be skipped.
        if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
            AcceptDeclineInviteViewKt.AcceptDeclineInviteView(state, onAcceptInviteSuccess, onDeclineInviteSuccess, Modifier, c, 0)
        } else {
            c.skipToGroupEnd()
        }
        c.endRestartGroup()?.updateScope(
            `RootViewKt$$ExternalSyntheticLambda0`(this, state, onAcceptInviteSuccess, onDeclineInviteSuccess, changed) as (Composer, Int) -> Unit,
        )
    }
}
