/*
 * Checks how a map runtime starts and shuts down, and how cleanup failures are gathered into one
 * result. A runtime created with options starts one native runtime whose cache path and size come
 * from those options. Closing it closes each map it created, then the native side, then completes
 * its closure. Afterwards requireOpen and createMapState both throw IllegalStateException. The
 * helper tests show that failures are flattened and kept once each, that an Error is passed
 * through unwrapped, and that an empty list means success.
 */
package org.maplibre.compose.map

import io.element.android.tests.waitUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.compose.camera.CameraPosition
import org.maplibre.compose.mlnffi.AndroidMlnFfiPlatform
import org.maplibre.compose.style.BaseStyle
import org.maplibre.nativeffi.NativeRuntime
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MapRuntimeTest {
    @Test
    fun `a runtime runs one native runtime and closing it closes its maps and the engine`() {
        // The platform needs the application context before the runtime starts its native side.
        AndroidMlnFfiPlatform.applicationContext = RuntimeEnvironment.getApplication()
        val runtime = createMapRuntime(MapRuntimeOptions(1024, Dispatchers.Unconfined))
        // The native runtime starts asynchronously, so the test polls the live registry until an
        // entry appears.
        waitUntil("the runtime starts its native runtime") { NativeRuntime.live.isNotEmpty() }
        val native = NativeRuntime.live.values.single()
        assertTrue(native.cachePath.endsWith("/maplibre-cache.db"))
        // The 1024 passed to the options becomes the native maximum cache size in bytes.
        assertEquals(1024L, native.maximumCacheSizeBytes)
        val map = runtime.createMapState(BaseStyle.Demo, CameraPosition(), {})

        runtime.close()
        // Closing finishes asynchronously; closure completes only after every cleanup step has
        // run.
        waitUntil("closing the runtime completes its closure") { runtime.closure.isCompleted }
        assertTrue(map.lifecycle.closeRequested.get())
        assertTrue(map.lifecycle.closed.get())
        assertTrue(NativeRuntime.live.isEmpty())
        assertTrue(runtime.closedState)
        assertThrows(IllegalStateException::class.java) { runtime.requireOpen() }
        assertThrows(IllegalStateException::class.java) {
            runtime.createMapState(BaseStyle.Demo, CameraPosition(), {})
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun `a single cleanup failure completes the runtime's closure with it`() {
        val failure = IllegalStateException("cleanup")
        // Only the second argument, a cleanup step that throws, is given; the other steps are
        // null.
        val runtime = MapRuntime(null, { throw failure }, null, null, Dispatchers.Unconfined)
        runtime.close()
        waitUntil("closing the runtime completes its closure") { runtime.closure.isCompleted }
        // With a single failure, the closure fails with that same exception rather than a wrapping
        // MapCleanupException.
        assertSame(failure, runtime.closure.getCompletionExceptionOrNull())
    }

    @Test
    fun `cleanup failures are flattened, kept once each, and an Error is returned unwrapped`() {
        val a = IllegalStateException("a")
        // b has the same message as a but is a distinct object, so it is not dropped as a
        // duplicate.
        val b = IllegalStateException("a")
        val failures = ArrayList<Throwable>()
        addCleanupFailure(a, failures)
        // The nested exception is opened into its failures; a is already in the list, so only b is
        // added, giving [a, b].
        addCleanupFailure(MapCleanupException("nested", listOf(a, b)), failures)
        assertEquals(listOf<Throwable>(a, b), failures)
        val wrapped = cleanupResult("cleanup", failures).exceptionOrNull() as MapCleanupException
        assertEquals(listOf<Throwable>(a, b), wrapped.failures)
        val error = OutOfMemoryError()
        // An Error among the failures is returned as the result's exception itself and is not
        // wrapped.
        assertSame(error, cleanupResult("cleanup", listOf(a, error)).exceptionOrNull())
        assertTrue(cleanupResult("cleanup", emptyList()).isSuccess)
    }
}
