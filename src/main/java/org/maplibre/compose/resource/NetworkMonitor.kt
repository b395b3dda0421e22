package org.maplibre.compose.resource

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref
import org.maplibre.nativeffi.runtime.NetworkStatus

/**
 * The shared network monitor: [holders] leases keep one platform monitor [session] running, and
 * the status it sees is passed to [report]. Without a session the network counts as reachable.
 */
internal class NetworkMonitor(private val report: (NetworkStatus) -> Unit) {
    val lock = ReentrantLock()
    var holders = 0
    var session: MonitorSession? = null

    fun publishStatus() {
        report(session?.status ?: NetworkStatus(1))
    }

    /** A status from the platform monitor of the session [token]; stale sessions are ignored. */
    fun onStatus(token: Any, status: NetworkStatus) {
        lock.withLock {
            val current = session
            if (current != null && current.token === token) {
                current.status = status
                publishStatus()
            }
        }
    }

    /** Ends one lease, once; the last one stops the platform monitor. */
    fun release(released: Ref.BooleanRef) {
        lock.withLock {
            if (released.element) return
            released.element = true
            if (--holders == 0) {
                val ended = session
                session = null
                publishStatus()
                ended?.platformMonitor?.close()
            }
        }
    }
}

internal class MonitorSession(val token: Any) {
    var platformMonitor: AutoCloseable? = null
    var status: NetworkStatus? = null
}
