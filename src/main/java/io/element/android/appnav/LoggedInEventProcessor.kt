package io.element.android.appnav

import dev.zacsweers.metro.Provider

/** Handles the events of a signed-in session for the logged-in flow. */
class LoggedInEventProcessor {
    /** Holds five providers that assisted factories read by field. */
    class MetroFactory(
        @JvmField val roomMembershipObserver: Provider<*>,
        @JvmField val sessionId: Provider<*>,
        @JvmField val syncService: Provider<*>,
        @JvmField val notificationCleaner: Provider<*>,
        @JvmField val dispatchers: Provider<*>,
    )

    interface Factory {
        class Impl(@JvmField val delegateFactory: Any) : Factory
    }
}
