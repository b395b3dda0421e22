/*
 * Composes layer composables into a bare MapNode tree and checks the definitions and JSON
 * properties the resulting layer nodes carry. The compose helper sets the content once and reads
 * the root's children straight back, so each test sees exactly the layers its content emitted. The
 * tests cover the symbol layer's source, filter and text measures, and the location indicator's
 * presence, id, paint and layout.
 */
package org.maplibre.compose.layers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.compose.expressions.ast.FunctionCall
import org.maplibre.compose.expressions.dsl.const
import org.maplibre.compose.sources.GeoJsonData
import org.maplibre.compose.sources.GeoJsonSource
import org.maplibre.compose.style.MapNode
import org.maplibre.compose.style.MapNodeApplier
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LayerTest {
    /**
     * Builds a fresh root and composition per call, so layers from one call never leak into
     * another's result.
     */
    private fun compose(content: @Composable () -> Unit): List<MapLayerNode> {
        val root = MapNode()
        // The unconfined recomposer makes setContent run the composition inline, so the children
        // exist by the time it returns.
        val composition = Composition(MapNodeApplier(root), Recomposer(Dispatchers.Unconfined))
        composition.setContent {
            // Density 2 with font scale 1.5 gives the em-based text measures a known scale to
            // resolve against.
            CompositionLocalProvider(
                LocalDensity provides Density(2f, fontScale = 1.5f),
                LocalLayoutDirection provides LayoutDirection.Ltr,
                content = content,
            )
        }
        // Every child is cast to MapLayerNode, so any other node type under the root fails the
        // test with a ClassCastException.
        return root.children.map { it as MapLayerNode }
    }

    @Test
    fun `a symbol layer resolves its text measures in its em and font scale contexts`() {
        val node = compose { SymbolLayer(id = "labels", source = GeoJsonSource("points", GeoJsonData.JsonString("{}")), filter = const(true)) }.single()
        assertEquals("symbol", node.definition.type)
        assertEquals(JsonPrimitive("points"), node.definition.value["source"])
        assertEquals(JsonPrimitive(true), node.definition.value["filter"])
        val layout = node.properties["layout"] as JsonObject
        // 1.em of text is 16 pixels at font scale 1.5.
        assertEquals(24f, (layout["text-size"] as JsonPrimitive).content.toFloat())
        // Other measures count in ems of the resolved text size: 10.em stays 10.
        assertEquals(10f, (layout["text-max-width"] as JsonPrimitive).content.toFloat())
        // The text offset comes out as a two-element array of zeros.
        assertEquals(JsonArray(listOf(JsonPrimitive(0f), JsonPrimitive(0f))), layout["text-offset"])
        // No icon image was given, so the layout holds no icon-image key at all rather than a null
        // one.
        assertFalse("icon-image" in layout)
        assertEquals(JsonPrimitive("visible"), layout["visibility"])
    }

    @Test
    fun `the location indicator is absent without a location and records its image as constant`() {
        // A null position composes no layer, so the list is empty.
        assertTrue(compose { LocationIndicatorLayer(null, bearing = FunctionCall("get", emptyList()), bearingAccuracyRadius = const(0f)) }.isEmpty())
        val node = compose {
            LocationIndicatorLayer(
                org.maplibre.spatialk.geojson.Position(13.4, 52.5),
                bearing = FunctionCall("get", listOf(const("heading"))),
                bearingAccuracyRadius = const(0f),
            )
        }.single()
        assertEquals("user-location", node.definition.id)
        val paint = node.properties["paint"] as JsonObject
        // The position is built longitude first (13.4, 52.5) but stored as [latitude, longitude,
        // 0.0], giving [52.5, 13.4, 0.0].
        assertEquals(JsonArray(listOf(JsonPrimitive(52.5), JsonPrimitive(13.4), JsonPrimitive(0.0))), paint["location"])
        assertTrue("bearing-image" in (node.properties["layout"] as JsonObject))
        // Keys the layer does not set are absent from its properties, so the lookup yields null.
        assertEquals(null, node.properties["unsupported"])
    }
}
