package io.element.android.libraries.mediaviewer.impl.fileviewer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import io.element.android.libraries.designsystem.bridge.BackButtonKt
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.designsystem.theme.components.TextKt

/** A top bar with the file name, a back button, a download action and, once it can share, a share action. */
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
        null,
        composableLambda(c, 1349760120, true, { c2: Composer, _: Int -> BackButtonKt.BackButton(onBackClick, null, null, null, true, c2, 0, 30) }),
        composableLambda(c, 1349760121, true, { _: RowScope, c2: Composer, _: Int ->
            IconKt.TextButton("", onDownloadClick, Modifier, true, null, false, false, null, c2, 0, 0)
            c2.startReplaceGroup(-1040330478)
            if (canShare) IconKt.TextButton("", onShareClick, Modifier, true, null, false, false, null, c2, 0, 0)
            c2.endReplaceGroup()
        }),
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
