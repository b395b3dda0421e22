package org.maplibre.nativeffi.runtime

import org.maplibre.nativeffi.internal.lifecycle.NativeHandleCore

/** The host handle of a native map runtime. */
public class RuntimeHandle(private val core: NativeHandleCore) {
    /** The native runtime id; fails once the runtime is closed. */
    public fun requireLiveHandle(): Long {
        core.retainLive().close()
        return core.id
    }
}

/** An offline operation started on [runtime]: its native [operationId], its kind and the kind of result it gives. */
public class OfflineOperationHandle(
    public val runtime: RuntimeHandle,
    public val operationId: Long,
    public val operationKind: Int,
    public val resultKind: Int,
)
