/*
 * Checks that the standard interaction set animates for 300 ms and prints its camera settings,
 * both callback lists and the duration. Equality follows the duration and camera: a set built with
 * the same duration and default camera and callbacks equals it. Default bearing snapping targets
 * only 0.0.
 */
package org.maplibre.compose.interaction

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.maplibre.compose.interaction.internal.CameraConfiguration
import org.maplibre.compose.interaction.internal.InteractionCallbacks

class MapInteractionsTest {
    @Test
    fun `the standard interactions animate for 300 ms and compare by duration and camera`() {
        val standard = MapInteractions.Standard
        assertEquals(
            "MapInteractions(camera=${standard.camera.settings}, cameraStartCallbacks=[], callbacks=[], animationDuration=300ms)",
            standard.toString(),
        )
        assertEquals(standard, MapInteractions(standard.animationDuration, CameraConfiguration(), InteractionCallbacks()))
        // Only the duration differs here, by 2, and that alone makes the sets unequal.
        assertNotEquals(standard, MapInteractions(standard.animationDuration + 2, CameraConfiguration(), InteractionCallbacks()))
        assertEquals(BearingTargets(listOf(0.0)), BearingSnapping().targets)
    }
}
