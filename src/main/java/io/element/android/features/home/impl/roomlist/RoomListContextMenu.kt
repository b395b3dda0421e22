package io.element.android.features.home.impl.roomlist

import androidx.compose.foundation.layout.DefaultColumnMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import io.element.android.features.space.impl.root.emitNode
import io.element.android.libraries.designsystem.bridge.TextKt
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.textcomposer.`TextComposerKt$$ExternalSyntheticLambda12`

/** The room list's state: the context menu shown over it. */
data class RoomListState(val contextMenu: ContextMenu) {
    sealed interface ContextMenu {
        data object Hidden : ContextMenu

        data class Shown(val roomName: String?, val isFavorite: Boolean) : ContextMenu
    }
}

/**
 * The room context menu's sheet: the room's name, then one button per action; the favourite
 * button hands the opposite of the room's favourite state to [onFavoriteChange]. [flag] has no part
 * in this plain sheet. Restarts through [TextComposerKt$$ExternalSyntheticLambda12].
 */
@Suppress("UNCHECKED_CAST")
fun RoomListModalBottomSheetContent(
    shown: RoomListState.ContextMenu.Shown?, flag: Boolean, firstAction: Function0<*>?, secondAction: Function0<*>?,
    onFavoriteChange: Function1<*, *>?, thirdAction: Function0<*>?, fourthAction: Function0<*>?, fifthAction: Function0<*>?,
    composer: Composer, changed: Int,
) {
    val c = composer.startRestartGroup(1237164810)
    emitNode(c, DefaultColumnMeasurePolicy, Modifier) {
        TextKt.Text(shown?.roomName ?: "", Modifier, c, 0)
        for (action in listOf(firstAction, secondAction, thirdAction, fourthAction, fifthAction)) {
            IconKt.TextButton("", { action?.invoke() }, Modifier, true, null, false, false, null, c, 0, 0)
        }
        val isFavorite = shown?.isFavorite == true
        IconKt.TextButton("", { (onFavoriteChange as ((Boolean) -> Unit)?)?.invoke(!isFavorite) }, Modifier, true, null, false, false, null, c, 0, 0)
    }
    c.endRestartGroup()?.updateScope(
        `TextComposerKt$$ExternalSyntheticLambda12`(
            shown, flag, firstAction, secondAction, onFavoriteChange, thirdAction, fourthAction, fifthAction, changed,
        ) as (Composer, Int) -> Unit,
    )
}
