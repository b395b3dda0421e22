/*
 * Checks how GeoJsonOptions are built and copied, above all how clusterMaxZoom is derived. Values
 * set on a builder carry into the options. When clusterMaxZoom is not set, it is derived from
 * maxZoom, and a copy keeps deriving it. Once set, it stays pinned through later copies, and
 * whether it was pinned counts toward equality.
 */
package org.maplibre.compose.sources

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class GeoJsonOptionsTest {
    @Test
    fun `a builder configured for clustering builds clustered options`() {
        val builder = GeoJsonOptions.Builder()
        builder.cluster = true
        builder.clusterMinPoints = 3
        builder.clusterRadius = 30
        val options = GeoJsonOptions(builder)
        assertEquals(true, options.cluster)
        assertEquals(3, options.clusterMinPoints)
        assertEquals(30, options.clusterRadius)
        // clusterMaxZoom was never set here, so it takes the derived value 17.
        assertEquals(17, options.clusterMaxZoom)
    }

    @Test
    fun `a copy keeps deriving the cluster max zoom unless it was pinned`() {
        val derived = GeoJsonOptions(GeoJsonOptions.Standard) { maxZoom = 20 }
        // With maxZoom 20, the derived clusterMaxZoom is 19, one below it.
        assertEquals(19, derived.clusterMaxZoom)
        val pinned = GeoJsonOptions(GeoJsonOptions(GeoJsonOptions.Standard) { clusterMaxZoom = 14 }) { maxZoom = 20 }
        // 14 was pinned in the inner copy, so raising maxZoom in the outer copy does not change
        // it.
        assertEquals(14, pinned.clusterMaxZoom)
        assertEquals(17, GeoJsonOptions.Standard.clusterMaxZoom)
        // Pinning 17 gives the same number Standard derives, but the options are still unequal.
        assertNotEquals(GeoJsonOptions.Standard, GeoJsonOptions(GeoJsonOptions.Standard) { clusterMaxZoom = 17 })
        assertEquals(GeoJsonOptions.Standard, GeoJsonOptions(GeoJsonOptions.Standard) {})
    }
}
