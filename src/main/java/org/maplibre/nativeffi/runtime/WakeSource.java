package org.maplibre.nativeffi.runtime;

import org.maplibre.nativeffi.internal.javacpp.MaplibreNativeC;
import org.maplibre.nativeffi.internal.javacpp.StatusKt;
import org.maplibre.nativeffi.internal.lifecycle.HandleLeakCleaner;
import org.maplibre.nativeffi.internal.lifecycle.NativeHandleCore;

/**
 * Host handle for a native wake source, identified by its source id.
 *
 * The handle is released at most once, when {@link #close()} is called.
 */
public final class WakeSource implements AutoCloseable {
    public final long sourceId;
    public final NativeHandleCore core;

    public WakeSource(long sourceId) {
        this.sourceId = sourceId;
        // Built with the label "WakeSource" and this sourceId.
        core = new NativeHandleCore("WakeSource", sourceId);
        // Registered with HandleLeakCleaner as soon as core exists.
        HandleLeakCleaner.register(this, core);
    }

    @Override
    public final void close() {
        // All releases go through closeOnce on core, so repeated close() calls are funnelled into
        // that one path.
        core.closeOnce(() -> MaplibreNativeC.mln_wake_source_destroy(sourceId), status -> {
            StatusKt.check(status);
            return kotlin.Unit.INSTANCE;
        });
    }
}
