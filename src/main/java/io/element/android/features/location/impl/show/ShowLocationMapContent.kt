package io.element.android.features.location.impl.show

import androidx.compose.runtime.Composable
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import org.maplibre.compose.expressions.ast.FunctionCall
import org.maplibre.compose.expressions.dsl.const
import org.maplibre.compose.layers.LocationIndicatorLayer
import org.maplibre.compose.layers.SymbolLayer
import org.maplibre.compose.sources.GeoJsonData
import org.maplibre.compose.sources.GeoJsonSource
import org.maplibre.spatialk.geojson.Position

/**
 * What the location screen's map shows: the location, as a location indicator layer and as a pin,
 * a symbol layer over a GeoJSON source holding the location as a point feature.
 */
object ShowLocationMapContent {
    @JvmStatic
    fun content(position: Position): @Composable () -> Unit = {
        LocationIndicatorLayer(position, bearing = FunctionCall("get", listOf(const("heading"))), bearingAccuracyRadius = const(0f))
        val point = buildJsonObject {
            put("type", "Feature")
            putJsonObject("geometry") {
                put("type", "Point")
                putJsonArray("coordinates") {
                    add(position.longitude)
                    add(position.latitude)
                }
            }
            putJsonObject("properties") {}
        }
        SymbolLayer("location-pin", GeoJsonSource("location", GeoJsonData.JsonString(point.toString())), filter = const(true))
    }
}
