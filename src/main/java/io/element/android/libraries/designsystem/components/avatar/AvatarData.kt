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

/** Whose avatar is drawn: the id it stands for and the name its initial is taken from. */
data class AvatarData(val id: String, val name: String?)

/** A round avatar, as big as [modifier] makes it, showing the first letter of the name, or of the id when there is no name. */
fun Avatar(avatarData: AvatarData, modifier: Modifier, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1255305826)
    val initial = (avatarData.name ?: avatarData.id).trimStart('@', '#', '!').take(1).uppercase()
    BoxKt.Box(modifier.background(Color.Gray, CircleShape), { inner: Composer, _: Int ->
        TextKt.Text(initial, with(BoxScopeInstance) { Modifier.align(Alignment.Center) }, inner, 0)
    }, c, 0)
    c.endRestartGroup()?.updateScope { c2, _ -> Avatar(avatarData, modifier, c2, updateChangedFlags(changed or 1)) }
}
