package io.element.android.libraries.mediaviewer.impl.fileviewer

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import io.element.android.libraries.designsystem.bridge.BackButtonKt
import io.element.android.libraries.designsystem.theme.components.TextKt

/** A top bar with the file name and a back button; a click on the title saves the file, or shares it once it can. */
fun FileViewerTopBar(
    filename: String,
    canShare: Boolean,
    onBackClick: () -> Unit,
    onDownloadClick: () -> Unit,
    onShareClick: () -> Unit,
    composer: Composer,
    changed: Int,
) {
    val c = composer.startRestartGroup(-2012843017)
    TextKt.TopAppBar(
        filename,
        Modifier.clickable { if (canShare) onShareClick() else onDownloadClick() },
        composableLambda(c, 1349760120, true, { c2: Composer, _: Int -> BackButtonKt.BackButton(onBackClick, null, null, null, true, c2, 0, 30) }),
        null,
        null,
        null,
        c,
        0,
        0,
    )
    c.endRestartGroup()?.updateScope { c2, _ ->
        FileViewerTopBar(filename, canShare, onBackClick, onDownloadClick, onShareClick, c2, updateChangedFlags(changed or 1))
    }
}
