/*
 * Checks how OfflineRegionDefinitionScope lays out offline region definitions as native structs,
 * read back while the scope is open. A tile pyramid becomes type 1, with its style, bounds, zoom
 * range and ideograph flag. A geometry region becomes type 2, with a byte view as long as its
 * geometry. An unknown definition is refused when the scope is constructed.
 */
package org.maplibre.nativeffi.runtime

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.maplibre.nativeffi.error.NativeErrorException
import org.maplibre.nativeffi.geo.LatLng
import org.maplibre.nativeffi.geo.LatLngBounds
import org.maplibre.nativeffi.internal.javacpp.MaplibreNativeC.c_string
import org.maplibre.nativeffi.offline.OfflineRegionDefinition

class OfflineRegionDefinitionScopeTest {
    @Test
    fun `a tile pyramid is laid out as a type 1 native definition`() {
        val bounds = LatLngBounds(LatLng(48.1, 11.5), LatLng(48.2, 11.6))
        // The arguments are the style, bounds, zoom range 3 to 14, a pixel ratio of 2 and the
        // include-ideographs flag.
        val region = OfflineRegionDefinition.TilePyramid("https://tiles/style.json", bounds, 3.0, 14.0, 2f, true)
        // use closes the scope on exit, so the native definition is read only inside the block.
        OfflineRegionDefinitionScope(region).use { scope ->
            val definition = scope.definition
            assertEquals(1, definition.type())
            val pyramid = definition.data_tile_pyramid()
            assertEquals("https://tiles/style.json", (pyramid.style_url() as c_string).value)
            assertEquals(48.1, pyramid.bounds().southwest().latitude(), 0.0)
            // The bounds keep their corners: the southwest latitude is 48.1 and the northeast
            // longitude is 11.6.
            assertEquals(11.6, pyramid.bounds().northeast().longitude(), 0.0)
            assertEquals(3.0, pyramid.min_zoom(), 0.0)
            assertEquals(14.0, pyramid.max_zoom(), 0.0)
            assertEquals(true, pyramid.include_ideographs())
        }
    }

    @Test
    fun `a geometry region carries its bytes, an unknown one is refused`() {
        val geometry = "{\"type\":\"Point\",\"coordinates\":[1,2]}".toByteArray()
        val region = OfflineRegionDefinition.GeometryRegion("style", geometry, 0.0, 10.0, 1f, false)
        OfflineRegionDefinitionScope(region).use { scope ->
            assertEquals(2, scope.definition.type())
            val view = scope.definition.data_geometry().geometry()
            // The native view holds the geometry's bytes as given, so its size equals the array
            // length.
            assertEquals(geometry.size.toLong(), view.size())
        }
        assertThrows(NativeErrorException::class.java) {
            // The refusal happens in the constructor, before any scope exists to close.
            OfflineRegionDefinitionScope(OfflineRegionDefinition.Unknown)
        }
    }
}
