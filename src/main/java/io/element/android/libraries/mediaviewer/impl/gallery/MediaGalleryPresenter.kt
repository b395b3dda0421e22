package io.element.android.libraries.mediaviewer.impl.gallery

class MediaGalleryPresenter {
    /** Creates the media gallery presenter; the graph hands it to the node that shows it. */
    interface Factory {
        /** Holds the factory of the presenter's dependencies, whichever host the graph passes. */
        class Impl(private val delegateFactory: Any) : Factory
    }
}
