package io.element.android.libraries.mediaviewer.impl.details

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import io.element.android.libraries.designsystem.bridge.TextKt
import io.element.android.libraries.mediaviewer.api.MediaInfo
import io.element.android.libraries.mediaviewer.impl.details.MediaBottomSheetState.DeleteConfirmation

/** The file name of the media to be deleted. */
fun MediaRow(state: DeleteConfirmation, modifier: Modifier, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1153214437)
    TextKt.Text(state.mediaInfo.filename, modifier, c, 0)
    c.endRestartGroup()?.updateScope { c2, _ -> MediaRow(state, modifier, c2, updateChangedFlags(changed or 1)) }
}

/** The sender of the media: the name, or the user id when there is none. */
fun SenderRow(mediaInfo: MediaInfo, modifier: Modifier, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(631829375)
    TextKt.Text(mediaInfo.senderName ?: mediaInfo.senderId, modifier, c, 0)
    c.endRestartGroup()?.updateScope { c2, _ -> SenderRow(mediaInfo, modifier, c2, updateChangedFlags(changed or 1)) }
}
