/*
 * Checks how Bearing prints as a quadrant bearing, measured from north or south toward east or
 * west. Also checks clockwiseRotationTo, which wraps a negative difference into one full turn.
 */
package org.maplibre.spatialk.units

import org.junit.Assert.assertEquals
import org.junit.Test

class BearingTest {
    private fun bearing(degrees: Double) = Bearing(degrees.toRotation(DMS.Degrees))

    @Test
    fun `each quadrant is printed from the nearer of north and south`() {
        assertEquals("N 45.0° E", bearing(45.0).toString())
        // 90 degrees is printed from south, not from north.
        assertEquals("S 90.0° E", bearing(90.0).toString())
        assertEquals("S 45.0° E", bearing(135.0).toString())
        assertEquals("S 45.0° W", bearing(225.0).toString())
        assertEquals("N 45.0° W", bearing(315.0).toString())
    }

    @Test
    fun `clockwise rotation wraps a negative difference into one turn`() {
        // 45 − 315 = −270, and wrapping by one turn gives 90.
        assertEquals(90.0, bearing(315.0).clockwiseRotationTo(bearing(45.0)).toDouble(DMS.Degrees), 1e-9)
        assertEquals(270.0, bearing(45.0).clockwiseRotationTo(bearing(315.0)).toDouble(DMS.Degrees), 1e-9)
        // −360 and 0 point the same way, so the rotation between them is 0.
        assertEquals(0.0, bearing(-360.0).clockwiseRotationTo(bearing(0.0)).toDouble(DMS.Degrees), 1e-9)
    }
}
