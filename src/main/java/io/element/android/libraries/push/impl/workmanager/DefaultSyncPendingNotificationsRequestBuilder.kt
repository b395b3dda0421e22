package io.element.android.libraries.push.impl.workmanager

// Builds the work request that fetches a session's pending notifications.
class DefaultSyncPendingNotificationsRequestBuilder {
    /** Makes the request builder of a session. */
    interface Factory {
        /** The app graph's factory; [delegateFactory] holds the builder's dependencies. */
        class Impl(@JvmField val delegateFactory: Any) : Factory
    }
}
