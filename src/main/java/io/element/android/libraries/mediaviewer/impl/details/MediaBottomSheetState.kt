package io.element.android.libraries.mediaviewer.impl.details

import io.element.android.libraries.mediaviewer.api.MediaInfo

/** What the media bottom sheet shows. */
sealed interface MediaBottomSheetState {
    /** Asks whether the media may be deleted. */
    class DeleteConfirmation(val mediaInfo: MediaInfo) : MediaBottomSheetState
}
