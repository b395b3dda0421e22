/*
 * Wraps plain Kotlin and Compose values as expression nodes, most as literals holding their style
 * JSON. Dp and Float values become FloatLiteral, so a FunctionCall of them folds into one constant
 * when compiled, while text sizes stay unresolved as TextUnitLiteral until a compile context
 * supplies em and sp sizes.
 */
package org.maplibre.compose.expressions.dsl

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import org.maplibre.compose.expressions.ast.ExpressionNode
import org.maplibre.compose.expressions.ast.FloatLiteral
import org.maplibre.compose.expressions.ast.ImageLiteral
import org.maplibre.compose.expressions.ast.Literal
import org.maplibre.compose.expressions.ast.TextUnitLiteral
import org.maplibre.compose.expressions.value.EnumValue
import org.maplibre.compose.util.DpPadding

/**
 * Uses the dp count itself with no density applied, so const(4.dp) and const(4f) are equal nodes.
 */
public fun const(value: Dp): ExpressionNode = FloatLiteral.of(value.value)

public fun const(value: Float): ExpressionNode = FloatLiteral.of(value)

public fun const(value: Boolean): ExpressionNode = Literal(JsonPrimitive(value))

public fun const(value: String): ExpressionNode = Literal(JsonPrimitive(value))

/**
 * Resolved only when compiled: 2.sp becomes 2 times the context's sp scale, folded to 3.0 when
 * that scale is the constant 1.5.
 */
public fun const(value: TextUnit): ExpressionNode = TextUnitLiteral(value)

/** A color as MapLibre's `rgba(r, g, b, a)`. */
public fun const(value: Color): ExpressionNode =
    Literal(
        JsonPrimitive(
            "rgba(${(value.red * 255).toInt()}, ${(value.green * 255).toInt()}, ${(value.blue * 255).toInt()}, ${value.alpha})"
        )
    )

/** Padding in MapLibre's order: top, right, bottom, left. */
public fun const(value: DpPadding): ExpressionNode =
    Literal(JsonArray(listOf(value.top, value.right, value.bottom, value.left).map { JsonPrimitive(it) }))

public fun const(value: EnumValue): ExpressionNode = Literal(JsonPrimitive(value.stringValue))

public fun image(painter: Painter): ExpressionNode = ImageLiteral(painter)
