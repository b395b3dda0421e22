package io.element.android.features.roomdetails.impl

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.DefaultColumnMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import io.element.android.features.space.impl.root.emitNode
import io.element.android.libraries.designsystem.bridge.TextKt
import io.element.android.libraries.designsystem.components.avatar.Avatar
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.textcomposer.`TextComposerKt$$ExternalSyntheticLambda12`
import kotlinx.collections.immutable.ImmutableList

/**
 * The head of the room details: the room's avatar, which hands [avatarUrl] (when there is one) to
 * [onAvatarClick], its name (else its id), and its [roomAlias], which hands itself to
 * [onAliasClick]. [heroes] and [flag] have no part in this plain section. Restarts through
 * [TextComposerKt$$ExternalSyntheticLambda12].
 */
@Suppress("UNCHECKED_CAST")
fun RoomHeaderSection(
    avatarUrl: String?, roomId: String?, roomName: String?, roomAlias: String?, heroes: ImmutableList<*>?, flag: Boolean,
    onAvatarClick: Function1<*, *>?, onAliasClick: Function1<*, *>?, composer: Composer, changed: Int,
) {
    val c = composer.startRestartGroup(-1577461938)
    emitNode(c, DefaultColumnMeasurePolicy, Modifier) {
        val avatarModifier = Modifier.size(Dp(70f)).clickable {
            if (avatarUrl != null) (onAvatarClick as ((String) -> Unit)?)?.invoke(avatarUrl)
        }
        Avatar(AvatarData(roomId ?: "", roomName), avatarModifier, c, 0)
        TextKt.Text(roomName ?: roomId ?: "", Modifier, c, 0)
        if (roomAlias != null) {
            c.startReplaceGroup(-1577461939)
            TextKt.Text(roomAlias, Modifier.clickable { (onAliasClick as ((String) -> Unit)?)?.invoke(roomAlias) }, c, 0)
            c.endReplaceGroup()
        } else {
            c.startReplaceGroup(-1577461940)
            c.endReplaceGroup()
        }
    }
    c.endRestartGroup()?.updateScope(
        `TextComposerKt$$ExternalSyntheticLambda12`(
            avatarUrl, roomId, roomName, roomAlias, heroes, flag, onAvatarClick, onAliasClick, changed,
        ) as (Composer, Int) -> Unit,
    )
}
