package io.element.android.libraries.mediaviewer.impl.fileviewer

import io.element.android.libraries.architecture.AsyncData
import java.io.File

/** The file shown, its local copy once loaded, and where events go. */
class FileViewerState(
    val filename: String,
    val localMedia: AsyncData<*>,
    val eventSink: (FileViewerEvents) -> Unit,
)

/** A file loaded on the device: where it is, its type, and its lines when it is text. */
class LocalMedia(val file: File, val mimeType: String, val lines: List<String>?)
