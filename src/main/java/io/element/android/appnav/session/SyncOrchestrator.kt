package io.element.android.appnav.session

// Keeps one session's sync running; a session in memory is its client with its orchestrator.
class SyncOrchestrator {
    /** Makes the orchestrator of a session's client. */
    interface Factory {
        /** The app graph's factory; [delegateFactory] holds the orchestrator's dependencies. */
        class Impl(@JvmField val delegateFactory: Any) : Factory
    }
}
