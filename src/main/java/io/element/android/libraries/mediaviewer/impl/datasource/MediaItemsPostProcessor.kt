package io.element.android.libraries.mediaviewer.impl.datasource

// Groups and orders the media gallery's items once they are made.
class MediaItemsPostProcessor
