package io.element.android.features.location.impl.show

import androidx.compose.runtime.Composable
import org.maplibre.compose.expressions.ast.FunctionCall
import org.maplibre.compose.expressions.dsl.const
import org.maplibre.compose.layers.LocationIndicatorLayer
import org.maplibre.spatialk.geojson.Position

/** What the location screen's map shows: the location, as a location indicator layer. */
object ShowLocationMapContent {
    @JvmStatic
    fun content(position: Position): @Composable () -> Unit = {
        LocationIndicatorLayer(position, bearing = FunctionCall("get", listOf(const("heading"))), bearingAccuracyRadius = const(0f))
    }
}
