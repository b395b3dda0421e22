/*
 * Compose pieces for showing users: a letter avatar, a row with the name, the id and optional
 * trailing content, and a horizontal strip of picked users.
 */
package io.element.android.libraries.matrix.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.components.avatar.AvatarSize
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.matrix.api.user.MatrixUser
import kotlinx.collections.immutable.ImmutableList

/** A user's round avatar, drawn as the first letter of the name shown for them. */
@Composable
private fun UserAvatar(user: MatrixUser, size: AvatarSize) {
    // A circle of the given size in the accent colour, with the letter centered.
    Box(Modifier.size(size.dp).clip(CircleShape).background(ElementTheme.colors.bgAccentSelected), contentAlignment = Alignment.Center) {
        // With no display name, the id "@alice:example.org" gives "A"; an empty display name gives
        // no letter.
        Text((user.displayName ?: user.userId.removePrefix("@")).take(1).uppercase())
    }
}

/** One user in a list: avatar, the display name (or the id alone) and the id under it. */
@Composable
@JvmName("MatrixUserRow")
fun MatrixUserRow(
    matrixUser: MatrixUser,
    modifier: Modifier = Modifier,
    avatarSize: AvatarSize,
    horizontalPadding: Dp,
    trailingContent: (@Composable () -> Unit)? = null,
) {
    // 8 dp above and below, and 12 dp between the avatar, the text and the trailing content.
    Row(modifier.padding(horizontal = horizontalPadding, vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
        UserAvatar(matrixUser, avatarSize)
        // Weight 1 makes the text column take the width that is left, which pushes the trailing
        // content to the end.
        Column(Modifier.weight(1f)) {
            Text(matrixUser.displayName ?: matrixUser.userId)
            // The id line appears only under a display name, so an id is never shown twice.
            if (matrixUser.displayName != null) Text(matrixUser.userId, color = ElementTheme.colors.iconSecondary)
        }
        trailingContent?.invoke()
    }
}

/** The users picked so far, in a row; when [canDeselect], tapping one hands it to [onUserRemove]. */
@Composable
@JvmName("SelectedUsersRowList")
fun SelectedUsersRowList(
    users: ImmutableList<MatrixUser>,
    onUserRemove: (MatrixUser) -> Unit,
    modifier: Modifier = Modifier,
    canDeselect: Boolean,
    state: LazyListState? = null,
    contentPadding: PaddingValues,
) {
    // When the caller gives no state, one is remembered here, so the scroll position survives
    // recomposition.
    LazyRow(modifier, state = state ?: rememberLazyListState(), contentPadding = contentPadding, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        // Keys are user ids, so each user must appear only once in the list, and items keep their
        // state when the list changes.
        items(users, key = { it.userId }) { user ->
            Column(
                if (canDeselect) Modifier.clickable { onUserRemove(user) } else Modifier,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                UserAvatar(user, AvatarSize.AccountItem)
                // With no display name this shows the full id, including its @, unlike the avatar
                // letter.
                Text(user.displayName ?: user.userId)
            }
        }
    }
}
