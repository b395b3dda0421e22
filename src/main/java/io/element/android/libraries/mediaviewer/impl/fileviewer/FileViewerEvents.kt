package io.element.android.libraries.mediaviewer.impl.fileviewer

/** What the file viewer's top bar asks for. */
sealed interface FileViewerEvents {
    data object SaveOnDisk : FileViewerEvents
    data object Share : FileViewerEvents
}
