package io.element.android.libraries.mediaviewer.impl.gallery.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import io.element.android.libraries.designsystem.bridge.TextKt
import io.element.android.libraries.mediaviewer.impl.model.MediaItem.DateSeparator

/** The date of a gallery date separator. */
fun DateItemView(item: DateSeparator, modifier: Modifier, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1584914263)
    TextKt.Text(item.formattedDate, modifier, c, 0)
    c.endRestartGroup()?.updateScope { c2, _ -> DateItemView(item, modifier, c2, updateChangedFlags(changed or 1)) }
}
