package io.element.android.libraries.mediaviewer.impl.model

/** An entry of the media gallery. */
sealed interface MediaItem {
    /** The date heading the media sent that day. */
    class DateSeparator(val formattedDate: String) : MediaItem
}
