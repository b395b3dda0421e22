package io.element.android.features.messages.impl.topbars

import androidx.compose.foundation.layout.DefaultColumnMeasurePolicy
import androidx.compose.foundation.layout.DefaultRowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import io.element.android.features.space.impl.root.emitNode
import io.element.android.libraries.designsystem.bridge.TextKt
import io.element.android.libraries.designsystem.components.avatar.Avatar
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.matrix.api.user.DisplayedStatus
import kotlinx.collections.immutable.ImmutableList

/**
 * A top bar's title: the room's avatar, then its [name] over the [status] when there is one. The
 * [heroes] and [flag] have no part in this plain row.
 */
fun RoomAvatarAndNameRow(
    name: String?, avatarData: AvatarData?, heroes: ImmutableList<*>?, flag: Boolean, status: DisplayedStatus?, modifier: Modifier,
    composer: Composer, changed: Int,
) {
    val c = composer.startRestartGroup(-1867219270)
    emitNode(c, DefaultRowMeasurePolicy, modifier) {
        if (avatarData != null) {
            c.startReplaceGroup(-1867219271)
            Avatar(avatarData, Modifier.size(Dp(32f)), c, 0)
            c.endReplaceGroup()
        } else {
            c.startReplaceGroup(-1867219272)
            c.endReplaceGroup()
        }
        emitNode(c, DefaultColumnMeasurePolicy, Modifier) {
            TextKt.Text(name ?: "", Modifier, c, 0)
            if (status != null) {
                c.startReplaceGroup(-1867219273)
                TextKt.Text(status.text, Modifier, c, 0)
                c.endReplaceGroup()
            } else {
                c.startReplaceGroup(-1867219274)
                c.endReplaceGroup()
            }
        }
    }
    c.endRestartGroup()?.updateScope { c2, _ ->
        RoomAvatarAndNameRow(name, avatarData, heroes, flag, status, modifier, c2, updateChangedFlags(changed or 1))
    }
}
