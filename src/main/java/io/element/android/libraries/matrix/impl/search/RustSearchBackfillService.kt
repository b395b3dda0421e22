package io.element.android.libraries.matrix.impl.search

// Fills a session's message search index in the background.
class RustSearchBackfillService {
    /** Makes the backfill service of a session. */
    interface Factory {
        /** The app graph's factory; [delegateFactory] holds the service's dependencies. */
        class Impl(@JvmField val delegateFactory: Any) : Factory
    }
}
