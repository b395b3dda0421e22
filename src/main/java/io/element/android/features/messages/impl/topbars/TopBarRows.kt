/*
 * Holds two top-bar composables. RoomAvatarAndNameRow emits a row node holding an optional 32 dp
 * avatar, the room name and an optional status text. ThreadTopBar builds a top app bar titled with
 * the room name around a back button. Each registers a JoinRoomViewLambda restart under its own
 * class id, 3 and 4, with all its arguments.
 */
package io.element.android.features.messages.impl.topbars

import androidx.compose.foundation.layout.DefaultRowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.element.android.features.joinroom.impl.JoinRoomViewLambda
import io.element.android.features.space.impl.root.emitNode
import io.element.android.libraries.designsystem.bridge.BackButtonKt
import io.element.android.libraries.designsystem.bridge.TextKt
import io.element.android.libraries.designsystem.components.avatar.Avatar
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.matrix.api.user.DisplayedStatus
import kotlinx.collections.immutable.ImmutableList
import io.element.android.libraries.designsystem.theme.components.TextKt as ThemeTextKt

/** The room's avatar, its name and the status its user shows, in a row. Restarts through [JoinRoomViewLambda]. */
fun RoomAvatarAndNameRow(
    roomName: String?,
    avatarData: AvatarData?,
    heroes: ImmutableList<*>?,
    isDm: Boolean,
    status: DisplayedStatus?,
    modifier: Modifier,
    composer: Composer,
    changed: Int,
) {
    val c = composer.startRestartGroup(-1436286290)
    emitNode(c, DefaultRowMeasurePolicy, modifier) {
        if (avatarData != null) {
            // Each branch of an optional part has its own group key, and the empty branch still
            // opens and closes a group. Gaining or losing the avatar therefore swaps groups
            // instead of shifting the name's slots.
            c.startReplaceGroup(-1436286291)
            Avatar(avatarData, Modifier.size(32.dp), c, 0)
            c.endReplaceGroup()
        } else {
            c.startReplaceGroup(-1436286292)
            c.endReplaceGroup()
        }
        // A null room name shows as empty text.
        TextKt.Text(roomName.orEmpty(), Modifier, c, 0)
        // The status line appears only for a non-null status, under the same paired-group scheme
        // as the avatar.
        if (status != null) {
            c.startReplaceGroup(-1436286293)
            TextKt.Text(status.text, Modifier, c, 0)
            c.endReplaceGroup()
        } else {
            c.startReplaceGroup(-1436286294)
            c.endReplaceGroup()
        }
    }
    @Suppress("UNCHECKED_CAST")
    c.endRestartGroup()?.updateScope(
        JoinRoomViewLambda(roomName, avatarData, heroes, isDm, status, modifier, changed, 3) as (Composer, Int) -> Unit,
    )
}

/** The thread's top bar: the room's name, and a back button that calls [onBackClick]. Restarts through [JoinRoomViewLambda]. */
fun ThreadTopBar(
    roomName: String?,
    avatarData: AvatarData?,
    heroes: ImmutableList<*>?,
    isDm: Boolean,
    onBackClick: () -> Unit,
    modifier: Modifier,
    composer: Composer,
    changed: Int,
) {
    val c = composer.startRestartGroup(1359203245)
    // The title is the room name or empty text. The composableLambda passed under its own key
    // holds the back button, which is always enabled and calls onBackClick.
    ThemeTextKt.TopAppBar(
        roomName.orEmpty(),
        modifier,
        composableLambda(c, 1359203246, true, { c2: Composer, _: Int -> BackButtonKt.BackButton(onBackClick, null, null, null, true, c2, 0, 30) }),
        null, null, null, c, 0, 0,
    )
    @Suppress("UNCHECKED_CAST")
    c.endRestartGroup()?.updateScope(
        JoinRoomViewLambda(roomName, avatarData, heroes, isDm, onBackClick, modifier, changed, 4) as (Composer, Int) -> Unit,
    )
}
