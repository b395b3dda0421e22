package io.element.android.libraries.designsystem.components.avatar

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The avatar sizes, one per place an avatar is drawn. */
enum class AvatarSize(val dp: Dp) {
    AccountItem(32.dp),
    TimelineRoom(32.dp),
}
