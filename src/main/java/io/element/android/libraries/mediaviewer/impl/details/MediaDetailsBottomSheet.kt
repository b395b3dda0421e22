package io.element.android.libraries.mediaviewer.impl.details

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import io.element.android.libraries.designsystem.bridge.TextKt
import io.element.android.libraries.mediaviewer.api.MediaInfo
import io.element.android.libraries.mediaviewer.impl.details.MediaBottomSheetState.DeleteConfirmation
import io.element.android.x.MainNodeLambda

/** The file name of the media to be deleted; it restarts through MainNodeLambda 4. */
fun MediaRow(state: DeleteConfirmation, modifier: Modifier, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1153214437)
    TextKt.Text(state.mediaInfo.filename, modifier, c, 0)
    @Suppress("UNCHECKED_CAST")
    c.endRestartGroup()?.updateScope(MainNodeLambda(4, state, modifier) as (Composer, Int) -> Unit)
}

/** The sender of the media: the name, or the user id when there is none; it restarts through MainNodeLambda 5. */
fun SenderRow(mediaInfo: MediaInfo, modifier: Modifier, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(631829375)
    TextKt.Text(mediaInfo.senderName ?: mediaInfo.senderId, modifier, c, 0)
    @Suppress("UNCHECKED_CAST")
    c.endRestartGroup()?.updateScope(MainNodeLambda(5, mediaInfo, modifier) as (Composer, Int) -> Unit)
}
