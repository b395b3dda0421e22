/*
 * Bundles a Matrix client with its sync orchestrator into one value object whose fields are fixed
 * at construction. Both arguments should be non-null, since equals, hashCode and toString read
 * them without null checks.
 */
package io.element.android.appnav.session;

import io.element.android.libraries.matrix.api.MatrixClient;

public final class InMemoryMatrixSession {
    public final MatrixClient matrixClient;
    public final SyncOrchestrator syncOrchestrator;

    public InMemoryMatrixSession(MatrixClient matrixClient, SyncOrchestrator syncOrchestrator) {
        this.matrixClient = matrixClient;
        this.syncOrchestrator = syncOrchestrator;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof InMemoryMatrixSession)) return false;
        InMemoryMatrixSession that = (InMemoryMatrixSession) other;
        if (!this.matrixClient.equals(that.matrixClient)) return false;
        // The orchestrator is compared by identity, so two sessions built from equal but separate
        // orchestrator objects are not equal, even with equal clients.
        return this.syncOrchestrator == that.syncOrchestrator;
    }

    public final int hashCode() {
        return (this.matrixClient.hashCode() * 31) + this.syncOrchestrator.hashCode();
    }

    public final String toString() {
        return "InMemoryMatrixSession(matrixClient=" + this.matrixClient + ", syncOrchestrator=" + this.syncOrchestrator + ")";
    }

}
