package io.element.android.libraries.mediaviewer.impl.gallery.ui

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.DefaultColumnMeasurePolicy
import androidx.compose.foundation.layout.DefaultRowMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import io.element.android.features.joinroom.impl.JoinRoomViewLambda
import io.element.android.features.space.impl.root.emitNode
import io.element.android.libraries.designsystem.bridge.TextKt
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.mediaviewer.impl.model.MediaItem.DateSeparator
import io.element.android.x.MainNodeLambda

/** The date of a gallery date separator; it restarts through MainNodeLambda 10. */
fun DateItemView(item: DateSeparator, modifier: Modifier, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1584914263)
    TextKt.Text(item.formattedDate, modifier, c, 0)
    @Suppress("UNCHECKED_CAST")
    c.endRestartGroup()?.updateScope(MainNodeLambda(10, item, modifier) as (Composer, Int) -> Unit)
}

/**
 * A file of the gallery's list: its icon, then its name and details, those it has. While [enabled],
 * a click calls [onClick] and a long click [onLongClick]. Restarts through [JoinRoomViewLambda].
 */
fun GalleryFileListItemContent(
    name: String?,
    details: String?,
    icon: ImageVector,
    enabled: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    composer: Composer,
    changed: Int,
) {
    val c = composer.startRestartGroup(-1156302519)
    emitNode(c, DefaultRowMeasurePolicy, Modifier.combinedClickable(enabled, onLongClick = onLongClick, onClick = onClick)) {
        IconKt.Icon_ww6aTOc_2(icon, null, Modifier, 0L, c, 0, 8)
        emitNode(c, DefaultColumnMeasurePolicy, Modifier) {
            for (text in listOfNotNull(name, details)) TextKt.Text(text, Modifier, c, 0)
        }
    }
    @Suppress("UNCHECKED_CAST")
    c.endRestartGroup()?.updateScope(
        JoinRoomViewLambda(name, details, icon, enabled, onClick, onLongClick, changed, 12) as (Composer, Int) -> Unit,
    )
}
