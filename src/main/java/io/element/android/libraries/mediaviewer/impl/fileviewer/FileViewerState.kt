package io.element.android.libraries.mediaviewer.impl.fileviewer

import io.element.android.libraries.architecture.AsyncData

/** The file shown, its local copy once loaded, and where events go. */
class FileViewerState(
    val filename: String,
    val localMedia: AsyncData<*>,
    val eventSink: (FileViewerEvents) -> Unit,
)
