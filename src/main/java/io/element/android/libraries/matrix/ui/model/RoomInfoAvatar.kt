package io.element.android.libraries.matrix.ui.model

import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.designsystem.components.avatar.AvatarSize
import io.element.android.libraries.matrix.api.room.RoomInfo

/** The room's avatar at [size]. */
fun RoomInfo.getAvatarData(size: AvatarSize): AvatarData = AvatarData(id, name, size)
