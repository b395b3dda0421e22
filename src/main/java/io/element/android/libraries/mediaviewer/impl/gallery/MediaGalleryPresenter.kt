package io.element.android.libraries.mediaviewer.impl.gallery

import dev.zacsweers.metro.Provider

class MediaGalleryPresenter {
    /** Creates the media gallery presenter; the graph hands it to the node that shows it. */
    interface Factory {
        /** Holds the factory of the presenter's dependencies, whichever host the graph passes. */
        class Impl(private val delegateFactory: Any) : Factory
    }

    /** Holds the providers of the presenter's dependencies; a node factory reads them by these names. */
    class MetroFactory(
        @JvmField val room: Provider<*>,
        @JvmField val mediaGalleryDataSource: Provider<*>,
        @JvmField val localMediaFactory: Provider<*>,
        @JvmField val mediaLoader: Provider<*>,
        @JvmField val localMediaActions: Provider<*>,
        @JvmField val snackbarDispatcher: Provider<*>,
        @JvmField val contentScannerService: Provider<*>,
    )
}
