/*
 * Draws the media viewer's top bar with TopAppBar. The file name from the page data is the title
 * and a back button is the navigation icon. The info and download buttons are always present, and
 * the share button only while canShare holds. MediaViewerPageData is the page model, and its one
 * variant here carries only the file name used as that title.
 */
package io.element.android.libraries.mediaviewer.impl.viewer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import io.element.android.features.joinroom.impl.JoinRoomViewLambda
import io.element.android.libraries.designsystem.bridge.BackButtonKt
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.designsystem.theme.components.TextKt

/** A page of the media viewer. */
sealed interface MediaViewerPageData {
    /** A page that shows a media file, by its name. */
    data class MediaViewerData(val fileName: String) : MediaViewerPageData
}

/**
 * The media viewer's top bar: the file's name, a back button, and the info, download and, while
 * [canShare], share actions. Restarts through [JoinRoomViewLambda].
 */
fun MediaViewerTopBar(
    data: MediaViewerPageData.MediaViewerData,
    canShare: Boolean,
    onBackClick: () -> Unit,
    onInfoClick: () -> Unit,
    onDownloadClick: () -> Unit,
    onShareClick: () -> Unit,
    composer: Composer,
    changed: Int,
) {
    val c = composer.startRestartGroup(-1491937004)
    TextKt.TopAppBar(
        data.fileName,
        null,
        composableLambda(c, -1491937005, true, { c2: Composer, _: Int -> BackButtonKt.BackButton(onBackClick, null, null, null, true, c2, 0, 30) }),
        composableLambda(c, -1491937006, true, { _: RowScope, c2: Composer, _: Int ->
            IconKt.TextButton("", onInfoClick, Modifier, true, null, false, false, null, c2, 0, 0)
            IconKt.TextButton("", onDownloadClick, Modifier, true, null, false, false, null, c2, 0, 0)
            // The share button sits in its own replace group. Compose can then add or drop it when
            // canShare flips without upsetting the groups around it.
            c2.startReplaceGroup(-1491937007)
            if (canShare) IconKt.TextButton("", onShareClick, Modifier, true, null, false, false, null, c2, 0, 0)
            c2.endReplaceGroup()
        }),
        null,
        null,
        c,
        0,
        0,
    )
    // When Compose reruns this bar, JoinRoomViewLambda calls it again with the same arguments and
    // changed bits.
    @Suppress("UNCHECKED_CAST")
    c.endRestartGroup()?.updateScope(
        JoinRoomViewLambda(data, canShare, onBackClick, onInfoClick, onDownloadClick, onShareClick, changed) as (Composer, Int) -> Unit,
    )
}
