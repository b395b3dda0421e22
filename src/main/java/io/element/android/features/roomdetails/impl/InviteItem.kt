@file:OptIn(InternalComposeApi::class)

package io.element.android.features.roomdetails.impl

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.updateChangedFlags
import io.element.android.features.preferences.impl.developer.emptyHeadline
import io.element.android.libraries.designsystem.theme.components.IconKt

// Its label is not named in the code, so the headline is empty.
private val inviteHeadline = composableLambdaInstance(1868052357, false, ::emptyHeadline)

/** The room details' invite entry: a list item that hands on [onInviteClick]. */
fun InviteItem(onInviteClick: () -> Unit, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(1868052356)
    IconKt.ListItem(null, null, null, null, null, false, false, onInviteClick, inviteHeadline, c, 0, 127)
    c.endRestartGroup()?.updateScope { c1, _ -> InviteItem(onInviteClick, c1, updateChangedFlags(changed or 1)) }
}
