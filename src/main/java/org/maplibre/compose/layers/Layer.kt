/*
 * Builds MapLibre style layers from Compose calls: the public composables collect their arguments
 * and pass a block to Layer that writes each style property into LayerProperties through
 * putExpression. Layer resolves that block against a LayerPropertyCache, which is rebuilt whenever
 * density, layout direction, style font scale or the composition locals change, then hands the
 * finished definition and property map to LayerNode. LayerNode emits a MapLayerNode through
 * ComposeNode and replaces it whenever the layer's identity changes. Each pass follows a fixed
 * order: visited flags are cleared, the block runs, finish builds the result, and a finally step
 * closes the properties and ends the cache. The location indicator also unwraps longitudes across
 * recompositions, and its image helper records non-constant images as unsupported instead of
 * writing them.
 */
package org.maplibre.compose.layers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeNode
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.Path
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import org.maplibre.compose.expressions.ast.ConstantImageExpression
import org.maplibre.compose.expressions.ast.DpOffsetLiteral
import org.maplibre.compose.expressions.ast.ExpressionNode
import org.maplibre.compose.expressions.ast.FloatLiteral
import org.maplibre.compose.expressions.ast.FunctionCall
import org.maplibre.compose.expressions.ast.NullLiteral
import org.maplibre.compose.expressions.ast.TextUnitContextExpression
import org.maplibre.compose.expressions.ast.TextUnitOffsetCalculation
import org.maplibre.compose.expressions.ast.UnitConversion
import org.maplibre.compose.expressions.dsl.const
import org.maplibre.compose.expressions.dsl.image
import org.maplibre.compose.expressions.value.CirclePitchAlignment
import org.maplibre.compose.expressions.value.CirclePitchScale
import org.maplibre.compose.expressions.value.IconPitchAlignment
import org.maplibre.compose.expressions.value.IconRotationAlignment
import org.maplibre.compose.expressions.value.IconTextFit
import org.maplibre.compose.expressions.value.SymbolAnchor
import org.maplibre.compose.expressions.value.SymbolPlacement
import org.maplibre.compose.expressions.value.SymbolZOrder
import org.maplibre.compose.expressions.value.TextJustify
import org.maplibre.compose.expressions.value.TextPitchAlignment
import org.maplibre.compose.expressions.value.TextRotationAlignment
import org.maplibre.compose.expressions.value.TextTransform
import org.maplibre.compose.expressions.value.TranslateAnchor
import org.maplibre.compose.sources.GeoJsonSource
import org.maplibre.compose.style.LayerDefinition
import org.maplibre.compose.style.MapNodeApplier
import org.maplibre.compose.style.TransitionOptions
import org.maplibre.compose.style.styleFontScale
import org.maplibre.compose.util.DpPadding
import org.maplibre.compose.util.FeaturesClickHandler
import org.maplibre.spatialk.geojson.Position

/**
 * Shared context with both arguments null, used for every property that is not a text measure;
 * SymbolLayer builds its own contexts for text size and for em-based measures, and all other
 * properties use this one.
 */
internal val DefaultLayerExpressionContext: LayerExpressionContext = LayerExpressionContext(null, null)

/**
 * Shows the user's location as a MapLibre location indicator layer. Nothing is shown while
 * [location] is null.
 */
@Composable
public fun LocationIndicatorLayer(
    location: Position?,
    maxZoom: Float = 24f,
    visible: Boolean = true,
    accuracyRadius: ExpressionNode = const(48.dp),
    accuracyColor: ExpressionNode = const(Color.Blue.copy(alpha = 0.35f)),
    accuracyBorderColor: Color = Color.Blue.copy(alpha = 0.15f),
    color: Color = Color.Blue,
    bearing: FunctionCall,
    bearingAccuracyRadius: ExpressionNode,
    bearingImage: ExpressionNode =
        image(
            rememberVectorPainter(
                defaultWidth = 28.dp,
                defaultHeight = 28.dp,
                viewportWidth = 28f,
                viewportHeight = 28f,
            ) { _, _ ->
                Path(
                    pathData = addPathNodes("M14,3 L21,21 L14,17 L7,21 Z"),
                    fill = SolidColor(Color.Black),
                )
            }
        ),
    topImageSize: Float = 1f,
    bearingImageSize: Float = 1f,
    shadowImageSize: Float = 1f,
    perspectiveCompensation: Float = 0.85f,
    locationTransition: TransitionOptions = TransitionOptions(),
    bearingTransition: TransitionOptions = locationTransition,
    bearingAccuracyTransition: TransitionOptions = bearingTransition,
    accuracyRadiusTransition: TransitionOptions = bearingAccuracyTransition,
) {
    val hitPadding = 0.dp
    require(hitPadding.value.isFinite() && hitPadding.value >= 0f) {
        "hitPadding must be finite and nonnegative, was $hitPadding"
    }
    // Returning here emits no node in this composition, so a location that turns null on a later
    // recomposition removes the indicator layer that was emitted before.
    if (location == null) return
    // The fixed key gives the indicator's group a stable identity, matching the single layer id
    // "user-location" that ComposeLocationIndicator passes to Layer.
    key("user-location") {
        // The arguments are positional, so their order must follow the LocationIndicatorProperties
        // constructor; accuracyRadiusTransition goes right after accuracyColor here, not at the
        // end as in this function's own signature.
        ComposeLocationIndicator(
            LocationIndicatorProperties(
                location,
                accuracyRadius,
                accuracyColor,
                accuracyRadiusTransition,
                maxZoom,
                visible,
                accuracyBorderColor,
                color,
                bearing,
                bearingAccuracyRadius,
                bearingImage,
                topImageSize,
                bearingImageSize,
                shadowImageSize,
                perspectiveCompensation,
                locationTransition,
                bearingTransition,
                bearingAccuracyTransition,
            )
        )
    }
}

/**
 * Unwraps the incoming longitude against the one from the last committed composition, keeps the
 * transition options stable across equal values, and emits the location-indicator layer with no
 * source and no click, long-click or hover handlers.
 */
@Composable
internal fun ComposeLocationIndicator(properties: LocationIndicatorProperties) {
    val location = properties.location
    // Survives recompositions and holds the last committed longitude; it is null on the first
    // composition, which takes the raw-longitude branch below.
    val history = remember { IndicatorHistory() }

    // Unwrap the longitude relative to the previous one so the indicator takes the short way
    // across the antimeridian.
    val previous = history.longitude
    val longitude =
        if (previous != null) {
            // Kotlin's % keeps the sign of the dividend, so the +360 and the second % bring the
            // delta into the range -180 to 180. For example, previous 179 and new -179 give (-358
            // % 360 + 360) % 360 - 180 = 182 - 180 = 2, so the longitude becomes 181 instead of
            // jumping back to -179.
            val delta = ((location.longitude - previous + 180.0) % 360.0 + 360.0) % 360.0 - 180.0
            previous + delta
        } else {
            // With no earlier value there is nothing to unwrap against, so the raw longitude is
            // used as is.
            location.longitude
        }
    // Only the longitude is unwrapped; latitude and altitude are passed on unchanged.
    val position = Position(longitude, location.latitude, location.altitude)

    // remember keyed on the value itself returns the stored instance for as long as the new value
    // is equal, so a new but equal TransitionOptions object does not show up as a change further
    // down.
    val bearingTransition =
        remember(properties.bearingTransition) { properties.bearingTransition }
    val accuracyRadiusTransition =
        remember(properties.accuracyRadiusTransition) { properties.accuracyRadiusTransition }
    // This value is refreshed when the bearing accuracy radius, the bearing accuracy colour or the
    // transition itself changes, not only when the transition changes.
    val bearingAccuracyTransition =
        remember(
            properties.bearingAccuracyRadius,
            properties.bearingAccuracyColor,
            properties.bearingAccuracyTransition,
        ) {
            properties.bearingAccuracyTransition
        }

    // SideEffect runs only after the composition commits, so a discarded composition cannot record
    // its longitude, and the next pass unwraps against a value that was actually shown.
    SideEffect { history.longitude = longitude }

    // The indicator takes no source, so Layer's block receives only the properties and transitions
    // given here.
    Layer(
        id = "user-location",
        type = "location-indicator",
        source = null,
        onClick = null,
        onLongClick = null,
        onHover = null,
    ) {
        // The unwrapped position is passed, not properties.location, so the longitude stays
        // continuous across the antimeridian.
        applyLocationIndicator(
            properties,
            position,
            properties.locationTransition,
            bearingTransition,
            accuracyRadiusTransition,
            bearingAccuracyTransition,
        )
    }
}

/** Adds the circle layer [id] for [source] to the map. */
@Composable
public fun CircleLayer(
    id: String,
    source: GeoJsonSource,
    sourceLayer: String = "",
    maxZoom: Float = 24f,
    filter: ExpressionNode,
    visible: Boolean = true,
    translate: ExpressionNode = DpOffsetLiteral.zero,
    translateAnchor: ExpressionNode = const(TranslateAnchor("map")),
    opacity: ExpressionNode = FloatLiteral.of(1f),
    color: ExpressionNode,
    blur: ExpressionNode = FloatLiteral.of(0f),
    radius: ExpressionNode,
    strokeOpacity: ExpressionNode = FloatLiteral.of(1f),
    strokeColor: ExpressionNode,
    strokeWidth: ExpressionNode,
    pitchScale: ExpressionNode = const(CirclePitchScale("map")),
    pitchAlignment: ExpressionNode = const(CirclePitchAlignment("viewport")),
    onClick: FeaturesClickHandler?,
) {
    // Long-click and hover handlers are always null for circle layers; only onClick is forwarded
    // to the map node.
    Layer(
        id = id,
        type = "circle",
        source = source,
        onClick = onClick,
        onLongClick = null,
        onHover = null,
    ) {
        // These four are layer-level settings on LayerProperties, set directly rather than through
        // putExpression.
        this.sourceLayer = sourceLayer
        this.maxZoom = maxZoom
        this.filter = filter
        this.visible = visible
        // Every circle property goes into the paint section with the default context, since none
        // of them is a text measure.
        putExpression("paint", "circle-radius", radius, DefaultLayerExpressionContext)
        putExpression("paint", "circle-color", color, DefaultLayerExpressionContext)
        putExpression("paint", "circle-blur", blur, DefaultLayerExpressionContext)
        putExpression("paint", "circle-opacity", opacity, DefaultLayerExpressionContext)
        putExpression("paint", "circle-translate", translate, DefaultLayerExpressionContext)
        putExpression("paint", "circle-translate-anchor", translateAnchor, DefaultLayerExpressionContext)
        putExpression("paint", "circle-pitch-scale", pitchScale, DefaultLayerExpressionContext)
        putExpression("paint", "circle-pitch-alignment", pitchAlignment, DefaultLayerExpressionContext)
        putExpression("paint", "circle-stroke-width", strokeWidth, DefaultLayerExpressionContext)
        putExpression("paint", "circle-stroke-color", strokeColor, DefaultLayerExpressionContext)
        putExpression("paint", "circle-stroke-opacity", strokeOpacity, DefaultLayerExpressionContext)
    }
}

/** Adds a symbol layer for [source] to the map. */
@Composable
public fun SymbolLayer(
    id: String,
    source: GeoJsonSource,
    sourceLayer: String = "",
    maxZoom: Float = 24f,
    filter: ExpressionNode,
    visible: Boolean = true,
    placement: ExpressionNode = const(SymbolPlacement.Point),
    spacing: ExpressionNode = const(250.dp),
    avoidEdges: ExpressionNode = const(false),
    zOrder: ExpressionNode = const(SymbolZOrder.Auto),
    iconImage: ExpressionNode? = null,
    iconOpacity: ExpressionNode = const(1f),
    iconColor: ExpressionNode = const(Color.Black),
    iconHaloColor: ExpressionNode = const(Color.Transparent),
    iconHaloWidth: ExpressionNode = const(0.dp),
    iconHaloBlur: ExpressionNode = const(0.dp),
    iconSize: ExpressionNode = const(1f),
    iconRotationAlignment: ExpressionNode = const(IconRotationAlignment.Auto),
    iconPitchAlignment: ExpressionNode = const(IconPitchAlignment.Auto),
    iconTextFit: ExpressionNode = const(IconTextFit.None),
    iconTextFitPadding: ExpressionNode = const(DpPadding.Zero),
    iconKeepUpright: ExpressionNode = const(false),
    iconRotate: ExpressionNode = const(0f),
    iconAnchor: ExpressionNode = const(SymbolAnchor("center")),
    iconOffset: ExpressionNode = DpOffsetLiteral.zero,
    iconPadding: ExpressionNode = const(DpPadding(2.dp, 2.dp, 2.dp, 2.dp)),
    iconAllowOverlap: ExpressionNode = const(false),
    iconIgnorePlacement: ExpressionNode = const(false),
    iconOptional: ExpressionNode = const(false),
    iconTranslate: ExpressionNode = DpOffsetLiteral.zero,
    iconTranslateAnchor: ExpressionNode = const(TranslateAnchor("map")),
    textField: ExpressionNode = const(""),
    textOpacity: ExpressionNode = const(1f),
    textColor: ExpressionNode = const(Color.Black),
    textHaloColor: ExpressionNode = const(Color.Transparent),
    textHaloWidth: ExpressionNode = const(0.dp),
    textHaloBlur: ExpressionNode = const(0.dp),
    textFont: ExpressionNode = LayerDefaults.FontNames,
    textSize: ExpressionNode = const(1.em),
    textTransform: ExpressionNode = const(TextTransform.None),
    textLetterSpacing: ExpressionNode = const(0f.em),
    textRotationAlignment: ExpressionNode = const(TextRotationAlignment.Auto),
    textPitchAlignment: ExpressionNode = const(TextPitchAlignment.Auto),
    textMaxAngle: ExpressionNode = const(45f),
    textMaxWidth: ExpressionNode = const(10f.em),
    textLineHeight: ExpressionNode = const(1.2f.em),
    textJustify: ExpressionNode = const(TextJustify.Center),
    textKeepUpright: ExpressionNode = const(true),
    textRotate: ExpressionNode = const(0f),
    textAnchor: ExpressionNode = const(SymbolAnchor("center")),
    textOffset: ExpressionNode = TextUnitOffsetCalculation(0f.em, 0f.em),
    textRadialOffset: ExpressionNode = const(0f.em),
    textPadding: ExpressionNode = const(2.dp),
    textAllowOverlap: ExpressionNode = const(false),
    textIgnorePlacement: ExpressionNode = const(false),
    textOptional: ExpressionNode = const(false),
    textTranslate: ExpressionNode = DpOffsetLiteral.zero,
    textTranslateAnchor: ExpressionNode = const(TranslateAnchor("map")),
    onClick: FeaturesClickHandler? = null,
) {
    // Text size is given in ems of 16 pixels, scaled by the style font scale.
    val textSizeContext =
        LayerExpressionContext(
            UnitConversion(FloatLiteral.of(16f), styleFontScale(), false),
            styleFontScale(),
        )
    // Other text measures are given in ems relative to the resolved text size.
    val textSizeExpression =
        remember(textSize) {
            // Keyed on textSize, so this wrapper, and the em conversion built from it, keep their
            // identity until the textSize argument itself changes.
            TextUnitContextExpression(textSize, FloatLiteral.of(16f), FloatLiteral.of(1f))
        }
    val emConversion =
        remember(textSizeExpression) {
            UnitConversion(FloatLiteral.of(1f), textSizeExpression, true)
        }
    // Used for max width, line height, letter spacing, radial offset and text offset, so those
    // measures follow the resolved text size; text-size itself uses textSizeContext instead.
    val emContext = LayerExpressionContext(FloatLiteral.of(1f), emConversion)

    // As with circles, only onClick is forwarded to the map node; long-click and hover stay null.
    Layer(
        id = id,
        type = "symbol",
        source = source,
        onClick = onClick,
        onLongClick = null,
        onHover = null,
    ) {
        // Layer-level settings, written before the style properties in the same block.
        this.sourceLayer = sourceLayer
        this.maxZoom = maxZoom
        this.filter = filter
        this.visible = visible
        // The first argument picks the style section: placement, sizing and text shaping go under
        // layout, while colours, opacity, halos and translation go under paint.
        putExpression("layout", "symbol-placement", placement, DefaultLayerExpressionContext)
        putExpression("layout", "symbol-spacing", spacing, DefaultLayerExpressionContext)
        putExpression("layout", "symbol-avoid-edges", avoidEdges, DefaultLayerExpressionContext)
        putExpression("layout", "symbol-z-order", zOrder, DefaultLayerExpressionContext)
        putExpression("layout", "icon-allow-overlap", iconAllowOverlap, DefaultLayerExpressionContext)
        putExpression("layout", "icon-ignore-placement", iconIgnorePlacement, DefaultLayerExpressionContext)
        putExpression("layout", "icon-optional", iconOptional, DefaultLayerExpressionContext)
        putExpression("layout", "icon-rotation-alignment", iconRotationAlignment, DefaultLayerExpressionContext)
        putExpression("layout", "icon-size", iconSize, DefaultLayerExpressionContext)
        putExpression("layout", "icon-text-fit", iconTextFit, DefaultLayerExpressionContext)
        putExpression("layout", "icon-text-fit-padding", iconTextFitPadding, DefaultLayerExpressionContext)
        // icon-image is written only when an image is given, so a null leaves the property out
        // instead of writing a null expression.
        iconImage?.let { putExpression("layout", "icon-image", it, DefaultLayerExpressionContext) }
        putExpression("layout", "icon-rotate", iconRotate, DefaultLayerExpressionContext)
        putExpression("layout", "icon-padding", iconPadding, DefaultLayerExpressionContext)
        putExpression("layout", "icon-keep-upright", iconKeepUpright, DefaultLayerExpressionContext)
        putExpression("layout", "icon-offset", iconOffset, DefaultLayerExpressionContext)
        putExpression("layout", "icon-anchor", iconAnchor, DefaultLayerExpressionContext)
        putExpression("layout", "icon-pitch-alignment", iconPitchAlignment, DefaultLayerExpressionContext)
        putExpression("paint", "icon-opacity", iconOpacity, DefaultLayerExpressionContext)
        putExpression("paint", "icon-color", iconColor, DefaultLayerExpressionContext)
        putExpression("paint", "icon-halo-color", iconHaloColor, DefaultLayerExpressionContext)
        putExpression("paint", "icon-halo-width", iconHaloWidth, DefaultLayerExpressionContext)
        putExpression("paint", "icon-halo-blur", iconHaloBlur, DefaultLayerExpressionContext)
        putExpression("paint", "icon-translate", iconTranslate, DefaultLayerExpressionContext)
        putExpression("paint", "icon-translate-anchor", iconTranslateAnchor, DefaultLayerExpressionContext)
        putExpression("layout", "text-pitch-alignment", textPitchAlignment, DefaultLayerExpressionContext)
        putExpression("layout", "text-rotation-alignment", textRotationAlignment, DefaultLayerExpressionContext)
        putExpression("layout", "text-field", textField, DefaultLayerExpressionContext)
        putExpression("layout", "text-font", textFont, DefaultLayerExpressionContext)
        // The only property resolved with textSizeContext, which applies the 16-pixel em and the
        // style font scale described above.
        putExpression("layout", "text-size", textSize, textSizeContext)
        // Resolved with emContext, so a value such as 10 em is measured against the resolved text
        // size, not a fixed pixel size.
        putExpression("layout", "text-max-width", textMaxWidth, emContext)
        putExpression("layout", "text-line-height", textLineHeight, emContext)
        putExpression("layout", "text-letter-spacing", textLetterSpacing, emContext)
        putExpression("layout", "text-justify", textJustify, DefaultLayerExpressionContext)
        putExpression("layout", "text-radial-offset", textRadialOffset, emContext)
        putExpression("layout", "text-anchor", textAnchor, DefaultLayerExpressionContext)
        putExpression("layout", "text-max-angle", textMaxAngle, DefaultLayerExpressionContext)
        putExpression("layout", "text-rotate", textRotate, DefaultLayerExpressionContext)
        putExpression("layout", "text-padding", textPadding, DefaultLayerExpressionContext)
        putExpression("layout", "text-keep-upright", textKeepUpright, DefaultLayerExpressionContext)
        putExpression("layout", "text-transform", textTransform, DefaultLayerExpressionContext)
        putExpression("layout", "text-offset", textOffset, emContext)
        putExpression("layout", "text-allow-overlap", textAllowOverlap, DefaultLayerExpressionContext)
        putExpression("layout", "text-ignore-placement", textIgnorePlacement, DefaultLayerExpressionContext)
        putExpression("layout", "text-optional", textOptional, DefaultLayerExpressionContext)
        putExpression("paint", "text-opacity", textOpacity, DefaultLayerExpressionContext)
        putExpression("paint", "text-color", textColor, DefaultLayerExpressionContext)
        putExpression("paint", "text-halo-color", textHaloColor, DefaultLayerExpressionContext)
        putExpression("paint", "text-halo-width", textHaloWidth, DefaultLayerExpressionContext)
        putExpression("paint", "text-halo-blur", textHaloBlur, DefaultLayerExpressionContext)
        putExpression("paint", "text-translate", textTranslate, DefaultLayerExpressionContext)
        putExpression("paint", "text-translate-anchor", textTranslateAnchor, DefaultLayerExpressionContext)
    }
}

/**
 * Emits the map node for a resolved layer. The node is keyed by the layer's identity, so changing
 * the id, type, source or source layer replaces the node instead of updating it.
 */
@Composable
internal fun LayerNode(
    definition: LayerDefinition,
    properties: Map<String, Any?>,
    source: GeoJsonSource?,
    onClick: FeaturesClickHandler?,
    onLongClick: FeaturesClickHandler?,
    onHover: FeaturesClickHandler?,
) {
    // The anchor comes from the composition local, is used when the node is created and is pushed
    // into the node again whenever it changes.
    val anchor = LocalAnchor.current

    // The source-layer value is read from the definition's JSON map, so changing only the source
    // layer also creates a new node instead of updating the old one.
    key(definition.id, definition.type, definition.sourceId, definition.value["source-layer"]) {
        // The factory runs only when the node is first inserted; remembering it on definition and
        // anchor stops a new lambda being built on each recomposition.
        val factory = remember(definition, anchor) { { MapLayerNode(definition, anchor) } }
        // Each set block runs when the node is created and afterwards only when its value differs
        // from the last one applied, so unchanged properties are not pushed to the node again.
        ComposeNode<MapLayerNode, MapNodeApplier>(
            factory = factory,
            update = {
                set(definition) { this.definition = it }
                set(properties) { this.properties = it }
                set(source) { this.source = it }
                set(anchor) { this.anchor = it }
                set(onClick) { this.onClick = it }
                set(onLongClick) { this.onLongClick = it }
                set(onHover) { this.onHover = it }
                set(0.dp) { this.hitPadding = it }
            },
        )
    }
}

/**
 * Resolves the layer's properties from [block] and emits the layer's map node.
 *
 * @param id Unique identifier for the layer; must not be blank.
 * @param type The MapLibre layer type; must not be blank.
 * @param source The source the layer reads from, if any.
 * @param block Sets the layer's properties.
 */
@Composable
internal fun Layer(
    id: String,
    type: String,
    source: GeoJsonSource? = null,
    onClick: FeaturesClickHandler?,
    onLongClick: FeaturesClickHandler?,
    onHover: FeaturesClickHandler?,
    block: LayerProperties.() -> Unit,
) {
    // Both checks run before any composition work, so a blank id or type fails with
    // IllegalArgumentException before any node is emitted.
    require(!id.isBlank()) { "Layer ID must not be blank" }
    require(!type.isBlank()) { "Layer type must not be blank" }
    val hitPadding = 0.dp
    require(hitPadding.value.isFinite() && hitPadding.value >= 0f) {
        "hitPadding must be finite and nonnegative, was $hitPadding"
    }

    // Density, layout direction, font scale and the current composition locals together form the
    // resolution context for unit conversion and local lookups.
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current
    val fontScale = styleFontScale()
    val locals = currentComposer.currentCompositionLocalMap

    // Any change to these four keys builds a fresh cache, so every property is resolved again
    // under the new context instead of reusing old results.
    val cache =
        remember(density, layoutDirection, fontScale, locals) {
            LayerPropertyCache(
                LayerResolveContext(density, layoutDirection, fontScale) { local -> locals[local] }
            )
        }

    // Entries not visited during this pass are dropped when the cache ends.
    for (section in cache.sections) {
        for (entry in section.values) {
            entry.visited = false
        }
    }

    // A new LayerProperties wraps the long-lived cache on each pass; only the cache persists
    // between recompositions.
    val layerProperties = LayerProperties(cache)
    // finish returns a pair that is split into the layer definition and the resolved property map.
    val (definition, values) =
        try {
            // The block has to run before finish, because finish builds the result from what the
            // block wrote.
            layerProperties.block()
            layerProperties.finish(id, type, source?.id)
        } finally {
            // The finally block runs even when the block or finish throws, so the properties are
            // always closed and the cache always ended; any later write through a captured
            // LayerProperties then fails the open check, as in locationIndicatorImage.
            layerProperties.open = false
            cache.end()
        }

    // Handlers and source are passed through unchanged; only the definition and values come from
    // resolution.
    LayerNode(definition, values, source, onClick, onLongClick, onHover)
}

/**
 * Sets a location indicator image property. MapLibre Native only reads constant images there, so
 * a non-constant image is recorded as unsupported instead.
 */
internal fun locationIndicatorImage(
    properties: LayerProperties,
    name: String,
    image: ExpressionNode?,
) {
    // The wrapper is built before the constancy check because it is the value written when the
    // image turns out to be constant.
    val expression = ConstantImageExpression(image)
    // The image is compiled with a probe context only to test whether it is constant; a null image
    // compiles to NullLiteral.
    val compiled = image?.compile(ConstantImageExpression.ProbeContext) ?: NullLiteral
    // A constant image is written as a normal layout property, and the function returns without
    // touching the unsupported map.
    if (ConstantImageExpression.constant(compiled) != null) {
        properties.putExpression("layout", name, expression, DefaultLayerExpressionContext)
        return
    }
    // Fails with IllegalStateException when called outside the properties block, after Layer has
    // set open to false.
    check(properties.open) { "LayerProperties is only valid during its properties block" }
    // The map is created only when the first unsupported property appears; LinkedHashMap keeps the
    // names in the order they were recorded.
    val unsupported =
        properties.unsupported ?: LinkedHashMap<String, String>().also { properties.unsupported = it }
    // Recording the same name again overwrites its entry, so each property name appears at most
    // once.
    unsupported[name] = "MapLibre Native reads only a constant image here"
}

/** Returns a deep copy of [element], rebuilding every nested object and array. */
internal fun snapshot(element: JsonElement): JsonElement =
    when (element) {
        is JsonObject -> JsonObject(element.mapValues { snapshot(it.value) })
        is JsonArray -> JsonArray(element.map { snapshot(it) })
        else -> element
    }
