package io.element.android.libraries.mediaviewer.impl

/** Opens the media viewer; the gallery and user profile flows are given one. */
class DefaultMediaViewerEntryPoint
