package io.element.android.libraries.mediaviewer.impl.datasource

// Gives the media items of a room's timeline to the media gallery.
class TimelineMediaGalleryDataSource(
    val room: Any,
    val mediaTimeline: Any,
    val timelineMediaItemsFactory: Any,
    val mediaItemsPostProcessor: Any,
)
