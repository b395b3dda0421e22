@file:OptIn(InternalComposeApi::class)

package io.element.android.libraries.mediaviewer.impl.gallery

import androidx.compose.foundation.layout.DefaultColumnMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import io.element.android.features.space.impl.root.emitNode
import io.element.android.libraries.mediaviewer.api.MediaInfo
import io.element.android.libraries.mediaviewer.impl.gallery.ui.DateItemView
import io.element.android.libraries.mediaviewer.impl.gallery.ui.GalleryFileListItemContent
import io.element.android.libraries.mediaviewer.impl.model.MediaItem.DateSeparator
import io.element.android.x.MainNodeLambda
import java.text.DateFormat
import java.util.Date
import androidx.compose.ui.unit.dp

// A file's icon in the gallery: a blank placeholder.
private val fileIcon = ImageVector.Builder("File", 24.dp, 24.dp, 24f, 24f).build()

/**
 * A room's media gallery: its top bar (MainNodeLambda 8: the room's name and back), then the
 * [media] files by the day they were sent ([timestamps], newest day first), each day under its date.
 */
fun MediaGalleryView(state: MediaGalleryState, media: List<MediaInfo>, timestamps: List<Long>, onBackClick: () -> Unit, modifier: Modifier, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1180358230)
    if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
        val days = media.indices.groupBy { DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(timestamps[it])) }.entries.reversed()
        emitNode(c, DefaultColumnMeasurePolicy, modifier) {
            @Suppress("UNCHECKED_CAST")
            (MainNodeLambda(8, state, onBackClick) as (Composer, Int) -> Unit)(c, 0)
            for ((day, files) in days) {
                DateItemView(DateSeparator(day), Modifier, c, 0)
                for (i in files.reversed()) {
                    GalleryFileListItemContent(media[i].filename, media[i].senderName ?: media[i].senderId, fileIcon, true, {}, {}, c, 0)
                }
            }
        }
    } else {
        c.skipToGroupEnd()
    }
    c.endRestartGroup()?.updateScope { c2, _ -> MediaGalleryView(state, media, timestamps, onBackClick, modifier, c2, updateChangedFlags(changed or 1)) }
}
