@file:OptIn(InternalComposeApi::class)

package io.element.android.libraries.mediaviewer.impl.fileviewer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.foundation.layout.DefaultColumnMeasurePolicy
import androidx.compose.ui.Modifier
import io.element.android.features.space.impl.root.emitNode
import io.element.android.x.MainNodeLambda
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

/**
 * The file viewer: its top bar (MainNodeLambda 7: the file's name, back, download and share) over
 * the file's name.
 */
fun FileViewerView(state: FileViewerState, onBackClick: () -> Unit, modifier: Modifier, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1706211734)
    if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
        emitNode(c, DefaultColumnMeasurePolicy, modifier) {
            @Suppress("UNCHECKED_CAST")
            (MainNodeLambda(7, state, onBackClick) as (Composer, Int) -> Unit)(c, 0)
            io.element.android.libraries.designsystem.bridge.TextKt.Text(state.filename, Modifier, c, 0)
        }
    } else {
        c.skipToGroupEnd()
    }
    c.endRestartGroup()?.updateScope { c2, _ -> FileViewerView(state, onBackClick, modifier, c2, updateChangedFlags(changed or 1)) }
}
