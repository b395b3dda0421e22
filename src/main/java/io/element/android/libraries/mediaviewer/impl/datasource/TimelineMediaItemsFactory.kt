package io.element.android.libraries.mediaviewer.impl.datasource

// Makes the media gallery's items from timeline items.
class TimelineMediaItemsFactory
