package org.maplibre.nativeffi.resource

import org.maplibre.nativeffi.internal.lifecycle.NativeHandleCore

/** The bytes that answer a native resource request. */
public class ResourceResponse(public val data: ByteArray)

/**
 * A resource request of the native runtime, answered through [completer] (returns the native
 * status) and asked about cancellation through [cancellationChecker].
 */
public class ResourceRequestHandle(
    public val handleId: Long,
    public val completer: (Long, ResourceResponse) -> Any,
    public val cancellationChecker: (Long) -> Any,
) : AutoCloseable {
    public val core: NativeHandleCore = NativeHandleCore("ResourceRequestHandle", handleId)
    public val cancelState: CancelState = CancelState()

    override fun close() {
        core.markClosed()
        cancelState.drop()
    }
}

/** The registration that tells the request of its cancellation; dropped once no longer needed. */
public class CancelState {
    @Volatile public var dropped: Boolean = false
        private set

    public fun drop() {
        dropped = true
    }
}
