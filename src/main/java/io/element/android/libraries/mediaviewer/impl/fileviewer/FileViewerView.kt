/*
 * Two composables written directly against the composer, which is why the file opts in to the
 * internal Compose API. FileViewerTopBar lays out the file name, a back button, a download button
 * and an optional share button. FileViewerView stacks a top bar built by MainNodeLambda 7 above a
 * body chosen by the load state, with each branch in its own replace group. Both register restart
 * lambdas that repeat the call with bit 0 of changed set, which forces the body to run again.
 */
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
import io.element.android.features.viewfolder.impl.DefaultTextFileViewer
import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.designsystem.bridge.BackButtonKt
import io.element.android.libraries.designsystem.bridge.ProgressIndicatorKt
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt
import io.element.android.x.R
import androidx.compose.ui.platform.testTag
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.designsystem.theme.components.TextKt
import io.element.android.libraries.designsystem.bridge.TextKt as BridgeText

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
    // The title is the file name. The third and fourth arguments are the back button slot and the
    // actions slot, which receives a RowScope; each is a tracked composable lambda with its own
    // key.
    TextKt.TopAppBar(
        filename,
        null,
        composableLambda(c, 1349760120, true, { c2: Composer, _: Int -> BackButtonKt.BackButton(onBackClick, null, null, null, true, c2, 0, 30) }),
        composableLambda(c, 1349760121, true, { _: RowScope, c2: Composer, _: Int ->
            IconKt.TextButton(StringResources_androidKt.stringResource(R.string.action_download, c2), onDownloadClick, Modifier.testTag("file_download"), true, null, false, false, null, c2, 0, 0)
            // The share button sits in a replace group, so when canShare flips and it appears or
            // vanishes, the slots around it are not disturbed.
            c2.startReplaceGroup(-1040330478)
            if (canShare) IconKt.TextButton(StringResources_androidKt.stringResource(R.string.action_share, c2), onShareClick, Modifier.testTag("file_share"), true, null, false, false, null, c2, 0, 0)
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
 * The file viewer: its top bar (MainNodeLambda 7: the file's name, back, download and share) over the file: a progress
 * indicator while it loads, then a text file's lines through [textFileViewer], another file's name, or why it failed to load.
 */
fun FileViewerView(state: FileViewerState, onBackClick: () -> Unit, textFileViewer: DefaultTextFileViewer?, modifier: Modifier, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1706211734)
    if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
        emitNode(c, DefaultColumnMeasurePolicy, modifier) {
            @Suppress("UNCHECKED_CAST")
            (MainNodeLambda(7, state, onBackClick) as (Composer, Int) -> Unit)(c, 0)
            // Loading, Failure and Success each take a distinct group key, so moving from one
            // state to another replaces the old content instead of reusing its slots.
            when (val media = state.localMedia) {
                is AsyncData.Loading<*> -> {
                    c.startReplaceGroup(-1706211735)
                    ProgressIndicatorKt.CircularProgressIndicator(Modifier, c, 0)
                    c.endReplaceGroup()
                }
                is AsyncData.Failure<*> -> {
                    c.startReplaceGroup(-1706211736)
                    // A failure with a null message shows as empty text.
                    BridgeText.Text(media.error.message.orEmpty(), Modifier, c, 0)
                    c.endReplaceGroup()
                }
                is AsyncData.Success<*> -> {
                    c.startReplaceGroup(-1706211737)
                    val lines = (media.data as? LocalMedia)?.lines
                    // Only text loads carry lines. For example, notes.txt is guessed as text/plain
                    // and rendered line by line. photo.jpg gets null lines and shows just its
                    // name, as does any file when no text viewer is given.
                    if (lines != null && textFileViewer != null) textFileViewer.Render(lines, Modifier, c) else BridgeText.Text(state.filename, Modifier, c, 0)
                    c.endReplaceGroup()
                }
            }
        }
    } else {
        c.skipToGroupEnd()
    }
    c.endRestartGroup()?.updateScope { c2, _ -> FileViewerView(state, onBackClick, textFileViewer, modifier, c2, updateChangedFlags(changed or 1)) }
}
