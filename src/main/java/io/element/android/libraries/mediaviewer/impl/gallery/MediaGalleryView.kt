/*
 * Draws a room's media gallery directly on the composer. A remembered index records which file was
 * last picked, and media indices are bucketed by formatted date. The picked file's sender and file
 * rows follow the list inside a replace group.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.libraries.mediaviewer.impl.gallery

import androidx.compose.foundation.layout.DefaultColumnMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import io.element.android.features.space.impl.root.emitNode
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import io.element.android.libraries.mediaviewer.api.MediaInfo
import io.element.android.libraries.mediaviewer.impl.details.MediaBottomSheetState.DeleteConfirmation
import io.element.android.libraries.mediaviewer.impl.details.MediaRow
import io.element.android.libraries.mediaviewer.impl.details.SenderRow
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
 * [media] files by the day they were sent ([timestamps], newest day first), each day under its date;
 * a long-clicked file's details follow.
 */
fun MediaGalleryView(state: MediaGalleryState, media: List<MediaInfo>, timestamps: List<Long>, onBackClick: () -> Unit, modifier: Modifier, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1180358230)
    if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
        // The first composition finds Composer.Empty in this slot and stores a new state. Later
        // passes get that same state back, so the selection survives recomposition.
        var remembered = c.rememberedValue()
        if (remembered === Composer.Empty) {
            remembered = mutableStateOf<Int?>(null)
            c.updateRememberedValue(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        val selected = remembered as MutableState<Int?>
        // Indices are grouped by their local MEDIUM date string in first-seen order, then
        // reversed. For example, times [Mon 9:00, Mon 17:00, Tue 8:00] give Tue [2] then Mon [0,
        // 1]. So newest day first holds only when timestamps ascend, and timestamps needs an entry
        // for each media index.
        val days = media.indices.groupBy { DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(timestamps[it])) }.entries.reversed()
        emitNode(c, DefaultColumnMeasurePolicy, modifier) {
            @Suppress("UNCHECKED_CAST")
            (MainNodeLambda(8, state, onBackClick) as (Composer, Int) -> Unit)(c, 0)
            for ((day, files) in days) {
                DateItemView(DateSeparator(day), Modifier, c, 0)
                // Files within a day also run latest first: in the example above, Mon shows index
                // 1 before 0.
                for (i in files.reversed()) {
                    // The second callback stores i, and writing that state recomposes the gallery
                    // so the details show below. A missing sender name falls back to the sender
                    // id.
                    GalleryFileListItemContent(media[i].filename, media[i].senderName ?: media[i].senderId, fileIcon, true, {}, { selected.value = i }, c, 0)
                }
            }
            // A long-clicked file's details: who sent it, and the file.
            val shown = selected.value
            // A replace group around the optional details keeps the slots stable whether or not a
            // file is picked.
            c.startReplaceGroup(-1180358231)
            if (shown != null) {
                SenderRow(media[shown], Modifier, c, 0)
                MediaRow(DeleteConfirmation(media[shown]), Modifier, c, 0)
            }
            c.endReplaceGroup()
        }
    } else {
        c.skipToGroupEnd()
    }
    c.endRestartGroup()?.updateScope { c2, _ -> MediaGalleryView(state, media, timestamps, onBackClick, modifier, c2, updateChangedFlags(changed or 1)) }
}
