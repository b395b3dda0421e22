package org.maplibre.nativeffi.runtime;

import kotlinx.io.files.FileSystemJvmKt$$ExternalSyntheticLambda0;

import okhttp3.internal.connection.RealConnectionPool;

import okio.internal.ResourceFileSystem$$ExternalSyntheticLambda0;

import org.maplibre.nativeffi.internal.lifecycle.HandleLeakCleaner;

import retrofit2.Retrofit;

/**
 * Host handle for a native wake source, identified by its source id.
 *
 * The handle is released at most once, when {@link #close()} is called.
 */
public final class WakeSource implements AutoCloseable {
    public final long sourceId;
    public final Retrofit core;

    public WakeSource(long sourceId) {
        this.sourceId = sourceId;
        // Built with the label "WakeSource" and this sourceId.
        core = new Retrofit("WakeSource", sourceId);
        // Registered with HandleLeakCleaner as soon as core exists, passing core.baseUrl.
        HandleLeakCleaner.register(this, (RealConnectionPool) core.baseUrl);
    }

    @Override
    public final void close() {
        // All releases go through closeOnce on core, so repeated close() calls are funnelled into
        // that one path.
        core.closeOnce(new ResourceFileSystem$$ExternalSyntheticLambda0(24, this),
                new FileSystemJvmKt$$ExternalSyntheticLambda0(22));
    }
}
