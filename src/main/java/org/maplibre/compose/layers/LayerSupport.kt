/*
 * Turns a layer's property expressions into style JSON and keeps the results between compositions.
 * While a layer's properties block runs, LayerProperties.putExpression passes each node to the
 * shared LayerPropertyCache. The cache compiles a node only when the node or its context object
 * changed, and the JSON is filed by section, such as layout or paint. finish then builds the
 * layer's definition and its layout, paint and unsupported maps. The location indicator helper
 * fills one layer's paint section the same way, with each transition as its own paint entry.
 */
package org.maplibre.compose.layers

import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.maplibre.compose.expressions.ast.CompileContext
import org.maplibre.compose.expressions.ast.ExpressionNode
import org.maplibre.compose.expressions.ast.FunctionCall
import org.maplibre.compose.expressions.ast.Literal
import org.maplibre.compose.expressions.dsl.const
import org.maplibre.compose.sources.GeoJsonSource
import org.maplibre.compose.style.LayerDefinition
import org.maplibre.compose.style.MapNode
import org.maplibre.compose.style.TransitionOptions
import org.maplibre.compose.util.FeaturesClickHandler
import org.maplibre.spatialk.geojson.Position

/** What one em ([emSize]) and one sp ([spScale]) are for a property; null where not given. */
internal class LayerExpressionContext(val emSize: ExpressionNode?, val spScale: ExpressionNode?)

/** The composition a layer resolves its properties in. */
internal class LayerResolveContext(
    val density: Density,
    val layoutDirection: LayoutDirection,
    val fontScale: ExpressionNode,
    val locals: (CompositionLocal<Any?>) -> Any?,
)

internal class PropertyEntry(val node: ExpressionNode, val context: LayerExpressionContext, val value: JsonElement) {
    /**
     * Starts true, and a cache hit sets it true again; end removes entries whose flag is false.
     */
    var visited = true
}

/** Resolved property values kept across compositions, by section and name. */
internal class LayerPropertyCache(private val resolve: LayerResolveContext) {
    /**
     * Maps section name to property name to entry, with linked maps keeping insertion order;
     * sections exposes these live maps, not copies.
     */
    private val byName = LinkedHashMap<String, MutableMap<String, PropertyEntry>>()
    val sections: Collection<MutableMap<String, PropertyEntry>>
        get() = byName.values

    /** The style JSON of [node]; compiled again only when the node or its context changed. */
    fun resolve(section: String, name: String, node: ExpressionNode, context: LayerExpressionContext): JsonElement {
        val entries = byName.getOrPut(section) { LinkedHashMap() }
        val cached = entries[name]
        // A hit needs an equal node and the very same context object, so a new
        // LayerExpressionContext with equal sizes still compiles again. Nodes without their own
        // equals, such as UnitConversion, hit only when the same instance comes back.
        if (cached != null && cached.node == node && cached.context === context) {
            cached.visited = true
            return cached.value
        }
        // An em works only if the context gives an em size, while sp falls back to the
        // composition's font scale. For example, with a font scale of FloatLiteral 2.0, 3.sp
        // compiles to the folded product 6.0. An em without emSize throws
        // IllegalArgumentException.
        val value = node.compile(CompileContext(context.emSize, context.spScale ?: resolve.fontScale)).toJson()
        // A miss replaces any older entry under the same name.
        entries[name] = PropertyEntry(node, context, value)
        return value
    }

    /** Drops the entries the pass didn't set. */
    fun end() {
        // Section maps stay in place even when emptied.
        for (entries in byName.values) entries.values.removeAll { !it.visited }
    }
}

/** The properties of one layer, set while its block runs ([open]). */
internal class LayerProperties(private val cache: LayerPropertyCache) {
    var sourceLayer: String = ""
    var maxZoom: Float = 24f
    var filter: ExpressionNode? = null
    var visible: Boolean = true
    /**
     * Once false, putExpression throws IllegalStateException.
     */
    var open: Boolean = true
    /**
     * Null unless set; finish passes it through as the unsupported entry, even when null.
     */
    var unsupported: MutableMap<String, String>? = null
    /**
     * Maps section to property name to resolved JSON for this layer only; a name set twice keeps
     * the later value.
     */
    private val sections = LinkedHashMap<String, MutableMap<String, JsonElement>>()

    fun putExpression(section: String, name: String, node: ExpressionNode, context: LayerExpressionContext) {
        check(open) { "LayerProperties is only valid during its properties block" }
        sections.getOrPut(section) { LinkedHashMap() }[name] = cache.resolve(section, name, node, context)
    }

    /** The layer's definition, and its layout, paint and unsupported properties. */
    fun finish(id: String, type: String, sourceId: String?): Pair<LayerDefinition, Map<String, Any?>> {
        // The filter goes through the cache under its own section with
        // DefaultLayerExpressionContext, so an unchanged filter is not compiled again.
        val filterJson = filter?.let { cache.resolve("filter", "filter", it, DefaultLayerExpressionContext) }
        val value = buildJsonObject {
            put("id", id)
            put("type", type)
            // source appears only with a source id, and source-layer only when non-empty, while
            // maxzoom is always written (24 unless changed).
            sourceId?.let { put("source", it) }
            if (sourceLayer.isNotEmpty()) put("source-layer", sourceLayer)
            put("maxzoom", maxZoom)
            filterJson?.let { put("filter", it) }
        }
        // Copies the layout so that adding visibility leaves the collected section untouched;
        // visibility is always written, as "visible" or "none".
        val layout = LinkedHashMap(sections["layout"].orEmpty())
        layout["visibility"] = JsonPrimitive(if (visible) "visible" else "none")
        val properties = mapOf(
            "layout" to JsonObject(layout),
            "paint" to JsonObject(sections["paint"].orEmpty()),
            "unsupported" to unsupported,
        )
        return LayerDefinition(id, type, sourceId, value) to properties
    }
}

/** Where layers go among the base style's layers: below [belowLayerId], or on top. */
public data class Anchor(val belowLayerId: String?)

/**
 * Static, so changing the provided anchor recomposes everything under the provider; by default
 * layers go on top.
 */
internal val LocalAnchor = staticCompositionLocalOf { Anchor(null) }

/** A layer of the style tree. */
internal class MapLayerNode(var definition: LayerDefinition, var anchor: Anchor) : MapNode() {
    var properties: Map<String, Any?> = emptyMap()
    var source: GeoJsonSource? = null
    var onClick: FeaturesClickHandler? = null
    var onLongClick: FeaturesClickHandler? = null
    var onHover: FeaturesClickHandler? = null
    var hitPadding: Dp = Dp(0f)
}

public object LayerDefaults {
    public val FontNames: ExpressionNode = Literal(JsonArray(listOf(JsonPrimitive("Noto Sans Regular"))))
}

internal class IndicatorHistory {
    var longitude: Double? = null
}

/**
 * A data class, so two property sets are equal when every field is, with expression nodes compared
 * by their own equals.
 */
internal data class LocationIndicatorProperties(
    val location: Position,
    val accuracyRadius: ExpressionNode,
    val accuracyColor: ExpressionNode,
    val accuracyRadiusTransition: TransitionOptions,
    val maxZoom: Float,
    val visible: Boolean,
    val accuracyBorderColor: Color,
    val color: Color,
    val bearing: FunctionCall,
    val bearingAccuracyRadius: ExpressionNode,
    val bearingImage: ExpressionNode,
    val topImageSize: Float,
    val bearingImageSize: Float,
    val shadowImageSize: Float,
    val perspectiveCompensation: Float,
    val locationTransition: TransitionOptions,
    val bearingTransition: TransitionOptions,
    val bearingAccuracyTransition: TransitionOptions,
    val bearingAccuracyColor: Color = Color.Transparent,
)

/**
 * Stores a transition as a paint entry named after the property, such as "bearing-transition", in
 * whole milliseconds, so a 250.7 ms duration becomes 250. Because it goes through the cache, an
 * unchanged transition reuses its JSON.
 */
private fun LayerProperties.putTransition(name: String, transition: TransitionOptions) {
    val json = buildJsonObject {
        put("duration", transition.duration.inWholeMilliseconds)
        put("delay", transition.delay.inWholeMilliseconds)
    }
    putExpression("paint", "$name-transition", Literal(json), DefaultLayerExpressionContext)
}

/** Sets the location indicator's properties for [position], with the given transitions. */
internal fun LayerProperties.applyLocationIndicator(
    properties: LocationIndicatorProperties,
    position: Position,
    locationTransition: TransitionOptions,
    bearingTransition: TransitionOptions,
    accuracyRadiusTransition: TransitionOptions,
    bearingAccuracyTransition: TransitionOptions,
) {
    val context = DefaultLayerExpressionContext
    // Zoom limit and visibility go to the fields that finish reads, not to the paint section.
    maxZoom = properties.maxZoom
    visible = properties.visible
    // The array order is latitude, longitude, altitude, with a missing altitude written as 0.0, so
    // Position(13.4, 52.5) gives [52.5, 13.4, 0.0].
    val location = listOf(position.latitude, position.longitude, position.altitude ?: 0.0)
    putExpression("paint", "location", Literal(JsonArray(location.map { JsonPrimitive(it) })), context)
    // The transitions come from the parameters, not from the transition fields of properties.
    putTransition("location", locationTransition)
    putExpression("paint", "accuracy-radius", properties.accuracyRadius, context)
    putTransition("accuracy-radius", accuracyRadiusTransition)
    putExpression("paint", "accuracy-radius-color", properties.accuracyColor, context)
    // const writes colors as rgba strings with each channel times 255 truncated, so red 1 and
    // green 0.5 give 255 and 127.
    putExpression("paint", "accuracy-radius-border-color", const(properties.accuracyBorderColor), context)
    putExpression("paint", "color", const(properties.color), context)
    putExpression("paint", "bearing", properties.bearing, context)
    putTransition("bearing", bearingTransition)
    putExpression("paint", "bearing-accuracy-radius", properties.bearingAccuracyRadius, context)
    putExpression("paint", "bearing-accuracy-color", const(properties.bearingAccuracyColor), context)
    putTransition("bearing-accuracy-radius", bearingAccuracyTransition)
    putExpression("paint", "top-image-size", const(properties.topImageSize), context)
    putExpression("paint", "bearing-image-size", const(properties.bearingImageSize), context)
    putExpression("paint", "shadow-image-size", const(properties.shadowImageSize), context)
    putExpression("paint", "perspective-compensation", const(properties.perspectiveCompensation), context)
    locationIndicatorImage(this, "bearing-image", properties.bearingImage)
}
