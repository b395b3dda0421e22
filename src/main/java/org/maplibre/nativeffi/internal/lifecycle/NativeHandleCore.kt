package org.maplibre.nativeffi.internal.lifecycle

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import org.maplibre.nativeffi.error.InvalidStateException

/**
 * The shared state of a host handle to a native object ([label] [id]): whether it is closed, the
 * leases that keep it live during a native call, and its completion state.
 */
public class NativeHandleCore(public val label: String, public val id: Long) {
    public val completion: AtomicInteger = AtomicInteger(0)
    private val closed = AtomicBoolean(false)
    private val leases = AtomicInteger(0)

    /** A lease that keeps the handle live until closed; fails once the handle is closed. */
    public fun retainLive(): AutoCloseable {
        // Taken before the check, so that a close from now on waits for it.
        leases.incrementAndGet()
        if (closed.get()) {
            leases.decrementAndGet()
            throw InvalidStateException(-2, -2, "$label $id is closed")
        }
        val released = AtomicBoolean(false)
        return AutoCloseable { if (released.compareAndSet(false, true)) leases.decrementAndGet() }
    }

    public fun markClosed() {
        closed.set(true)
    }

    public val isClosed: Boolean
        get() = closed.get()

    /**
     * Runs [release] on the first close only, once the leases taken before it are closed, and passes its
     * native status to [checkStatus].
     */
    public fun closeOnce(release: () -> Int, checkStatus: (Int) -> Unit) {
        if (closed.compareAndSet(false, true)) {
            while (leases.get() > 0) Thread.yield()
            checkStatus(release())
        }
    }
}
