package io.element.android.libraries.designsystem.components.avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import io.element.android.libraries.designsystem.bridge.BoxKt
import io.element.android.libraries.designsystem.bridge.TextKt

/**
 * What an avatar is drawn from: whose it is, the name its initial is taken from, and its size (where
 * the caller names none, the avatar takes the size its modifier gives).
 */
data class AvatarData(val id: String, val name: String?, val size: AvatarSize = AvatarSize.AccountItem) {
    val initial: String get() = (name?.takeIf { it.isNotBlank() } ?: id).trimStart('#', '!', '@').take(1).uppercase()
}

/** A round avatar, as big as [modifier] makes it, showing the first letter of the name, or of the id when there is no name. */
fun Avatar(avatarData: AvatarData, modifier: Modifier, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1255305826)
    val initial = avatarData.initial
    BoxKt.Box(modifier.background(Color.Gray, CircleShape), { inner: Composer, _: Int ->
        TextKt.Text(initial, with(BoxScopeInstance) { Modifier.align(Alignment.Center) }, inner, 0)
    }, c, 0)
    c.endRestartGroup()?.updateScope { c2, _ -> Avatar(avatarData, modifier, c2, updateChangedFlags(changed or 1)) }
}
