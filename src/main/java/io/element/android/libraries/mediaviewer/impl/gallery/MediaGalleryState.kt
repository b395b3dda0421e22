package io.element.android.libraries.mediaviewer.impl.gallery

import io.element.android.libraries.architecture.AsyncData

/** The media gallery of a room: the room's name once loaded. */
class MediaGalleryState(val roomName: AsyncData<String>)
