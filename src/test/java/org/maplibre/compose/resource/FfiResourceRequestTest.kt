/*
 * Checks how FfiResourceRequest completes a native resource request and how it behaves once done.
 * A request hands its response to the handle's completer. The handle's completion counter goes to
 * 2 once a status has come back, whether that status is success or failure. It drops to 0 again if
 * the completer throws, which allows a retry. After completion, both complete and isCancelled
 * throw InvalidStateException. The storage kind of request wraps offline storage: closing it fails
 * the storage, and completing it throws.
 */
package org.maplibre.compose.resource

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.maplibre.compose.offline.MlnFfiOfflineStorage
import org.maplibre.nativeffi.error.InvalidStateException
import org.maplibre.nativeffi.error.NativeErrorException
import org.maplibre.nativeffi.resource.ResourceRequestHandle
import org.maplibre.nativeffi.resource.ResourceResponse

class FfiResourceRequestTest {
    private val response = ResourceResponse(byteArrayOf(1))

    @Test
    fun `a request completes once and then counts as closed`() {
        val answered = ArrayList<Long>()
        // The handle has id 7. Its completer records the id and returns status 0, and its
        // cancellation check always reports false.
        val handle = ResourceRequestHandle(7, { id, _ -> answered += id; 0 }, { false })
        val request = FfiResourceRequest(handle)
        assertFalse(request.isCancelled())
        request.complete(response)
        assertEquals(listOf(7L), answered)
        // A counter of 2 marks the handle as completed; the cancel state is dropped along with it.
        assertEquals(2, handle.core.completion.get())
        assertTrue(handle.cancelState.dropped)
        assertThrows(InvalidStateException::class.java) { request.complete(response) }
        assertThrows(InvalidStateException::class.java) { request.isCancelled() }
    }

    @Test
    fun `a throwing completer can be retried, a failed status cannot`() {
        var calls = 0
        // The first completer call throws, and the second returns status -1; the cancellation
        // check always reports true.
        val handle = ResourceRequestHandle(1, { _, _ -> if (++calls == 1) error("busy") else -1 }, { true })
        val request = FfiResourceRequest(handle)
        assertThrows(IllegalStateException::class.java) { request.complete(response) }
        // The throw rolled the counter back to 0, so the handle still counts as open and can be
        // completed again.
        assertEquals(0, handle.core.completion.get())
        assertTrue(request.isCancelled())
        // Status -1 raises NativeErrorException, yet still marks the handle completed, so a third
        // call is refused.
        assertThrows(NativeErrorException::class.java) { request.complete(response) }
        assertEquals(2, handle.core.completion.get())
        assertThrows(InvalidStateException::class.java) { request.complete(response) }
    }

    @Test
    fun `the storage kind closes the storage and prints its state`() {
        val storage = MlnFfiOfflineStorage()
        val request = FfiResourceRequest(storage) {}
        assertEquals("OfflineStorage(state=Loading)", request.toString())
        request.close()
        // After close, the storage reports Failed with a cause.
        assertTrue(request.toString().startsWith("OfflineStorage(state=Failed, cause="))
        // This kind of request wraps storage, not a request handle, so complete fails with a
        // ClassCastException.
        assertThrows(ClassCastException::class.java) { request.complete(response) }
    }
}
