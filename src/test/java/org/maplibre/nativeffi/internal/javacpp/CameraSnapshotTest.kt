/*
 * Checks that readCameraSnapshot fills optional camera fields from a slot array. Slot 0 holds flag
 * bits, and each flagged field reads its own slots. Fields whose flag is clear come back null. A
 * nonzero status from the reader throws.
 */
package org.maplibre.nativeffi.internal.javacpp

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.maplibre.nativeffi.error.InvalidStateException
import org.maplibre.nativeffi.geo.LatLng

class CameraSnapshotTest {
    @Test
    fun `only the flagged fields are read, each from its own slot`() {
        val camera = readCameraSnapshot { slots ->
            for (i in slots.indices) slots[i] = i.toDouble()
            // Each slot holds its own index, then slot 0 is set to flags 0x1, 0x2 and 0x8. That
            // reads center from slots 1 and 2, zoom from slot 10 and pitch from slot 12.
            slots[0] = (0x1 or 0x2 or 0x8).toDouble()
            // Returning 0 is the success status.
            0
        }
        assertEquals(LatLng(1.0, 2.0), camera.center)
        assertEquals(10.0, camera.zoom!!, 0.0)
        assertEquals(12.0, camera.pitch!!, 0.0)
        assertNull(camera.bearing)
        assertNull(camera.padding)
    }

    @Test
    fun `a failed read throws the status exception`() {
        // Status -2 maps to InvalidStateException.
        assertThrows(InvalidStateException::class.java) { readCameraSnapshot { -2 } }
    }
}
