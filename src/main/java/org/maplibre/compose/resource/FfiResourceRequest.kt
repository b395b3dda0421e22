/*
 * Wraps either a native resource-request handle (kind 0) or an offline storage (kind 1) and closes
 * whichever it holds. For kind 0, complete moves the handle's shared completion counter from 0
 * (pending) to 1 (completing) to 2 (completed) and holds a live lease on the core while the native
 * completer runs. isCancelled holds the same kind of lease around the cancellation checker. Both
 * cast to ResourceRequestHandle, so calling them on a kind-1 wrapper throws ClassCastException.
 */
package org.maplibre.compose.resource

import java.util.concurrent.atomic.AtomicInteger
import org.maplibre.compose.offline.MlnFfiOfflineStorage
import org.maplibre.compose.offline.OfflineStorageState
import org.maplibre.compose.offline.UnspecifiedOfflineStorageState
import org.maplibre.compose.util.formatToString
import org.maplibre.nativeffi.error.InvalidStateException
import org.maplibre.nativeffi.error.MaplibreException
import org.maplibre.nativeffi.internal.javacpp.exception
import org.maplibre.nativeffi.resource.ResourceRequestHandle
import org.maplibre.nativeffi.resource.ResourceResponse

/**
 * Closeable wrapper around a native handle. [kind] 0 wraps a [ResourceRequestHandle],
 * [kind] 1 wraps a [MlnFfiOfflineStorage].
 */
internal class FfiResourceRequest private constructor(
    val handle: AutoCloseable,
    private val kind: Int,
) : AutoCloseable {
    constructor(handle: ResourceRequestHandle) : this(handle, 0)

    constructor(
        handle: MlnFfiOfflineStorage,
        runtimeGuard: () -> Unit,
    ) : this(handle, 1) {
        // Stores the guard on the storage itself, so it applies to that storage's own operations
        // and not only to this wrapper.
        handle.runtimeGuard.set(runtimeGuard)
    }

    override fun close() {
        when (kind) {
            0 -> (handle as ResourceRequestHandle).close()
            else -> (handle as MlnFfiOfflineStorage).close()
        }
    }

    // Completion states: 0 pending, 1 completing, 2 completed.
    fun complete(response: ResourceResponse) {
        val resourceHandle = handle as ResourceRequestHandle
        val cancelState = resourceHandle.cancelState
        val core = resourceHandle.core
        // Only the caller that moves the counter from 0 to 1 proceeds, so a second or concurrent
        // complete fails here instead of invoking the completer twice.
        if (!core.completion.compareAndSet(0, 1)) {
            throw InvalidStateException(-2, -2, "ResourceRequestHandle is already completed")
        }
        val callbackLease = try {
            core.retainLive()
        } catch (error: Throwable) {
            // If no lease can be taken, the counter returns to pending so complete can be tried
            // again.
            core.completion.set(0)
            throw error
        }
        val callbackLeaseClosed = AtomicInteger(0)

        var completed = false
        try {
            val status = resourceHandle.completer(resourceHandle.handleId, response) as Int
            // From here on the request counts as delivered, so any later throw leaves the counter
            // at 2 and the core closed. A throw from the completer itself resets the counter to 0
            // instead.
            completed = true
            // A nonzero status becomes an exception but is thrown only after the state is
            // finalized. A failed completion is still a finished one.
            val failure: MaplibreException? = if (status == 0) null else exception(status)
            core.completion.set(2)
            core.markClosed()
            failure?.let { throw it }
        } catch (error: Throwable) {
            if (!completed) {
                core.completion.set(0)
            } else {
                core.completion.set(2)
                core.markClosed()
            }
            throw error
        } finally {
            if (completed) {
                // Cancellation state is released only once the completer has returned.
                cancelState.drop()
            }
            // The guard makes sure the lease is closed at most once.
            if (callbackLeaseClosed.compareAndSet(0, 1)) {
                callbackLease.close()
            }
        }
    }

    fun isCancelled(): Boolean {
        val resourceHandle = handle as ResourceRequestHandle
        val callbackLease = resourceHandle.core.retainLive()
        try {
            // The lease keeps the core alive for the duration of the native checker call.
            return resourceHandle.cancellationChecker(resourceHandle.handleId) as Boolean
        } finally {
            callbackLease.close()
        }
    }

    override fun toString(): String =
        when (kind) {
            1 -> {
                val storage = handle as MlnFfiOfflineStorage
                when (val state = storage.state.value) {
                    OfflineStorageState.Loading ->
                        formatToString("OfflineStorage", "state" to "Loading")
                    is OfflineStorageState.Ready ->
                        formatToString(
                            "OfflineStorage",
                            "state" to "Ready",
                            "packs" to state.packs.size,
                        )
                    is OfflineStorageState.Failed ->
                        formatToString(
                            "OfflineStorage",
                            "state" to "Failed",
                            "cause" to state.cause,
                        )
                    UnspecifiedOfflineStorageState ->
                        formatToString("OfflineStorage", "state" to state)
                }
            }

            else -> super.toString()
        }
}
