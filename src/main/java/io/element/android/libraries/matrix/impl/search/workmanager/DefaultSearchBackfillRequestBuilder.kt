package io.element.android.libraries.matrix.impl.search.workmanager

// Builds the work request that runs the search backfill of a session.
class DefaultSearchBackfillRequestBuilder {
    /** Makes the request builder of a session. */
    interface Factory {
        /** The app graph's factory; [delegateFactory] holds the builder's dependencies. */
        class Impl(@JvmField val delegateFactory: Any) : Factory
    }
}
