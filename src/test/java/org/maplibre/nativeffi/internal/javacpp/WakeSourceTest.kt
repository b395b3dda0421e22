/*
 * Checks that closing a WakeSource releases its native handle once, and that closing it again is a
 * no-op.
 */
package org.maplibre.nativeffi.internal.javacpp

import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.maplibre.nativeffi.error.NativeErrorException
import org.maplibre.nativeffi.runtime.WakeSource

class WakeSourceTest {
    @Test
    fun `a wake source is released once, however often it is closed`() {
        // The id must be registered natively for its release to succeed.
        MaplibreNativeC.wakeSources.add(5L)
        val source = WakeSource(5)
        source.close()
        assertFalse(5L in MaplibreNativeC.wakeSources)
        source.close()
        // Id 6 was never registered, so its release fails and close throws.
        assertThrows(NativeErrorException::class.java) { WakeSource(6).close() }
    }
}
