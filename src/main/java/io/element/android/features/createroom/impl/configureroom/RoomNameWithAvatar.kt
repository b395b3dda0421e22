/*
 * Draws a row holding the avatar, built from the room name, and a text field holding that name,
 * inside one restart group keyed in this function.
 */
package io.element.android.features.createroom.impl.configureroom

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.DefaultRowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.element.android.features.joinroom.impl.JoinRoomViewLambda
import io.element.android.features.space.impl.root.emitNode
import io.element.android.libraries.designsystem.components.avatar.Avatar
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.designsystem.theme.components.TextKt

/**
 * The new room's avatar, which [onAvatarClick] acts on while [isAvatarClickable], beside the field
 * that edits its name. Restarts through [JoinRoomViewLambda].
 */
fun RoomNameWithAvatar(
    isAvatarClickable: Boolean,
    roomName: String?,
    avatarUri: String?,
    onAvatarClick: () -> Unit,
    onRoomNameChange: (String) -> Unit,
    modifier: Modifier,
    composer: Composer,
    changed: Int,
) {
    val c = composer.startRestartGroup(1186617394)
    emitNode(c, DefaultRowMeasurePolicy, modifier) {
        // A null roomName becomes an empty string for the avatar's first value, while the raw
        // nullable name is passed as its second.
        Avatar(AvatarData(roomName.orEmpty(), roomName), Modifier.size(48.dp).clickable(isAvatarClickable, onClick = onAvatarClick), c, 0)
        // The shown text is roomName, and each edit goes to onRoomNameChange; in the
        // configure-room screen that sets the presenter's roomName state, which recomposes with
        // the new text.
        TextKt.OutlinedTextField(roomName.orEmpty(), onRoomNameChange, Modifier, c, 0)
    }
    @Suppress("UNCHECKED_CAST")
    c.endRestartGroup()?.updateScope(
        JoinRoomViewLambda(isAvatarClickable, roomName, avatarUri, onAvatarClick, onRoomNameChange, modifier, changed) as (Composer, Int) -> Unit,
    )
}
