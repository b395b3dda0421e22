package io.element.android.libraries.mediaviewer.impl.fileviewer

import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.mediaviewer.api.MediaInfo

/** The presenter of the file viewer: the file of [mediaInfo]; its local copy is loading until the media is fetched. */
class FileViewerPresenter(private val mediaInfo: MediaInfo) {
    fun present(): FileViewerState = FileViewerState(mediaInfo.filename, AsyncData.Loading(null)) {}

    /** Creates the file viewer presenter; the graph hands it to the node that shows it. */
    interface Factory {
        fun create(mediaInfo: MediaInfo): FileViewerPresenter

        /** Holds the factory of the presenter's dependencies, whichever host the graph passes. */
        class Impl(private val delegateFactory: Any) : Factory {
            override fun create(mediaInfo: MediaInfo) = FileViewerPresenter(mediaInfo)
        }
    }
}
