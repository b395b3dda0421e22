package org.maplibre.compose.resource

import kotlin.jvm.internal.Ref
import org.maplibre.nativeffi.Maplibre

/**
 * Maintains a module-level network monitor that is shared by all callers. The platform monitor is started
 * when the first lease is acquired and reports network status changes to Maplibre.
 */
internal abstract class MapConnectivity {
    companion object {
        /**
         * The module-level network monitor shared by all callers.
         */
        @JvmField
        val monitor = NetworkMonitor(Maplibre::setNetworkStatus)

        /**
         * Increments the reference count, starting the platform monitor for the first holder, and returns
         * the lease that has to be closed to release it.
         */
        @JvmStatic
        internal fun acquireMonitor(): AutoCloseable {
            // holders and session are only touched under this lock, so concurrent first acquires
            // start the platform monitor once.
            val lock = monitor.lock
            lock.lock()
            try {
                // Only the acquire that sees 0 holders starts a new session with a fresh token.
                if (monitor.holders == 0) {
                    val token = Any()
                    val session = MonitorSession(token)
                    monitor.session = session
                    try {
                        monitor.publishStatus()
                        session.platformMonitor = startNativeNetworkMonitor { monitor.onStatus(token, it) }
                    } catch (error: Throwable) {
                        // On a failed start the session is cleared and the count is not
                        // incremented, so the next acquire tries again.
                        monitor.session = null
                        monitor.publishStatus()
                        throw error
                    }
                }
                // This runs for every successful acquire, including the first one after its start
                // succeeded.
                monitor.holders++
                val released = Ref.BooleanRef()
                return AutoCloseable { monitor.release(released) }
            } finally {
                lock.unlock()
            }
        }
    }
}
