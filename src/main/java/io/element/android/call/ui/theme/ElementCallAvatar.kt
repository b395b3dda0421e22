package io.element.android.call.ui.theme

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import io.element.android.call.api.ElementCallRoomMember
import io.element.android.libraries.designsystem.components.avatar.Avatar
import io.element.android.libraries.designsystem.components.avatar.AvatarData

/** A participant's avatar, [size] across, with the first letter of their user id. */
fun ElementCallAvatar(userId: String, member: ElementCallRoomMember?, size: Dp, composer: Composer, changed: Int) {
    Avatar(AvatarData(userId, null), Modifier.size(size), composer, changed)
}
