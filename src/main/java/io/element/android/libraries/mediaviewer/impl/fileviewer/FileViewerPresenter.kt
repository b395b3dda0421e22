package io.element.android.libraries.mediaviewer.impl.fileviewer

class FileViewerPresenter {
    /** Creates the file viewer presenter; the graph hands it to the node that shows it. */
    interface Factory {
        /** Holds the factory of the presenter's dependencies, whichever host the graph passes. */
        class Impl(private val delegateFactory: Any) : Factory
    }
}
