/*
 * Checks that an in-memory session's equality and hash depend on object identity of both its
 * client and its orchestrator. Two sessions over the same client and the same orchestrator object
 * are equal and hash alike. A second orchestrator built from identical arguments, or a second
 * client, makes them differ.
 */
package io.element.android.appnav.session

import io.element.android.libraries.matrix.api.MatrixClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class InMemoryMatrixSessionTest {
    @Test
    fun `sessions are equal only with the same client and the same orchestrator instance`() {
        val client = object : MatrixClient {}
        val orchestrator = SyncOrchestrator(client, null, null, null, null)
        assertEquals(InMemoryMatrixSession(client, orchestrator), InMemoryMatrixSession(client, orchestrator))
        assertEquals(InMemoryMatrixSession(client, orchestrator).hashCode(), InMemoryMatrixSession(client, orchestrator).hashCode())
        assertNotEquals(InMemoryMatrixSession(client, orchestrator), InMemoryMatrixSession(client, SyncOrchestrator(client, null, null, null, null)))
        assertNotEquals(InMemoryMatrixSession(client, orchestrator), InMemoryMatrixSession(object : MatrixClient {}, orchestrator))
    }
}
