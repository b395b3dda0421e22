/*
 * Builds the invite row on each composition from a headline lambda kept at file level, and re-runs
 * itself through updateScope when the composer restarts it.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.roomdetails.impl

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.designsystem.theme.components.TextKt
import io.element.android.x.R

// The code names no label for the entry: it carries the invite screen's word.
private val inviteHeadline = composableLambdaInstance(1868052357, false) { composer: Composer, changed: Int ->
    if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
        // The label is read from the action_invite string resource through the composer, so it
        // follows the current configuration, such as the locale.
        TextKt.Text_7emL0lc(StringResources_androidKt.stringResource(R.string.action_invite, composer), Modifier, 0L, null, null, 0, false, 0, 0, null, null, composer, 0, 0, 0b1111111111100)
    } else {
        // Skipping still has to move the composer past the group so the label already drawn stays
        // in place.
        composer.skipToGroupEnd()
    }
}

/** The room details' invite entry: a list item that hands on [onInviteClick]. */
fun InviteItem(onInviteClick: () -> Unit, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(1868052356)
    // inviteHeadline is a single top-level instance, so every call passes the same lambda object
    // to ListItem instead of a new one.
    IconKt.ListItem(null, null, null, null, null, false, false, onInviteClick, inviteHeadline, c, 0, 127)
    // On restart, InviteItem runs again with the same handler and with updateChangedFlags of
    // changed with its lowest bit set.
    c.endRestartGroup()?.updateScope { c1, _ -> InviteItem(onInviteClick, c1, updateChangedFlags(changed or 1)) }
}
