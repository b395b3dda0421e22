package org.maplibre.compose.expressions.ast

import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

/**
 * What text units mean where an expression is compiled: [emSize] is the size of one em, [spScale]
 * the factor of one sp, each as an expression, or null where the unit can't be used.
 */
public class CompileContext(public val emSize: ExpressionNode?, public val spScale: ExpressionNode?)

/** A node of a MapLibre style expression. */
public interface ExpressionNode {
    /** This node with all units resolved in [context]; a literal returns itself. */
    public fun compile(context: CompileContext): ExpressionNode

    /** The style JSON of a compiled node. */
    public fun toJson(): JsonElement
}

/** A constant value. */
public open class Literal(private val json: JsonElement) : ExpressionNode {
    override fun compile(context: CompileContext): ExpressionNode = this

    override fun toJson(): JsonElement = json

    override fun equals(other: Any?): Boolean = other is Literal && other.javaClass == javaClass && other.json == json

    override fun hashCode(): Int = json.hashCode()
}

public object NullLiteral : Literal(JsonNull)

public class FloatLiteral private constructor(public val value: Float) : Literal(JsonPrimitive(value)) {
    public companion object {
        public fun of(value: Float): FloatLiteral = FloatLiteral(value)
    }
}

public class DpOffsetLiteral(x: Dp, y: Dp) : Literal(JsonArray(listOf(JsonPrimitive(x.value), JsonPrimitive(y.value)))) {
    public companion object {
        public val zero: DpOffsetLiteral = DpOffsetLiteral(Dp(0f), Dp(0f))
    }
}

/** An image drawn by [painter], added to the style under [id]. */
public class ImageLiteral(public val painter: Painter) : Literal(JsonArray(listOf(JsonPrimitive("image"), JsonPrimitive("painter-${System.identityHashCode(painter)}")))) {
    public val id: String = "painter-${System.identityHashCode(painter)}"
}

/** A call of the style function [operator] with [arguments]. */
public class FunctionCall(public val operator: String, public val arguments: List<ExpressionNode>) : ExpressionNode {
    /** Multiplications and divisions of constants are folded into their result. */
    override fun compile(context: CompileContext): ExpressionNode {
        val compiled = arguments.map { it.compile(context) }
        val numbers = compiled.map { (it as? FloatLiteral)?.value ?: return FunctionCall(operator, compiled) }
        return when (operator) {
            "*" -> FloatLiteral.of(numbers.fold(1f) { product, factor -> product * factor })
            "/" -> FloatLiteral.of(numbers.drop(1).fold(numbers.first()) { quotient, divisor -> quotient / divisor })
            else -> FunctionCall(operator, compiled)
        }
    }

    override fun toJson(): JsonElement = JsonArray(listOf(JsonPrimitive(operator)) + arguments.map { it.toJson() })

    override fun equals(other: Any?): Boolean =
        other is FunctionCall && other.operator == operator && other.arguments == arguments

    override fun hashCode(): Int = 31 * operator.hashCode() + arguments.hashCode()
}

/** A text measure: ems count in the context's em size, sp in its sp scale. */
public class TextUnitLiteral(public val value: TextUnit) : ExpressionNode {
    override fun compile(context: CompileContext): ExpressionNode {
        val factor =
            when (value.type) {
                TextUnitType.Em -> requireNotNull(context.emSize) { "em is not available here" }
                TextUnitType.Sp -> requireNotNull(context.spScale) { "sp is not available here" }
                else -> return NullLiteral
            }
        return FunctionCall("*", listOf(FloatLiteral.of(value.value), factor)).compile(context)
    }

    override fun toJson(): JsonElement = error("TextUnitLiteral must be compiled first")

    override fun equals(other: Any?): Boolean = other is TextUnitLiteral && other.value == value

    override fun hashCode(): Int = value.hashCode()
}

/** [value] times [factor], or divided by it when [divide]. */
public class UnitConversion(
    public val value: ExpressionNode,
    public val factor: ExpressionNode,
    public val divide: Boolean,
) : ExpressionNode {
    override fun compile(context: CompileContext): ExpressionNode =
        FunctionCall(if (divide) "/" else "*", listOf(value, factor)).compile(context)

    override fun toJson(): JsonElement = error("UnitConversion must be compiled first")
}

/** [textSize] in pixels: its ems count [emPixels] each, its sp [spPixels] each. */
public class TextUnitContextExpression(
    public val textSize: ExpressionNode,
    public val emPixels: FloatLiteral,
    public val spPixels: FloatLiteral,
) : ExpressionNode {
    override fun compile(context: CompileContext): ExpressionNode =
        textSize.compile(CompileContext(emPixels, spPixels))

    override fun toJson(): JsonElement = error("TextUnitContextExpression must be compiled first")
}

/** An offset of two text measures. */
public class TextUnitOffsetCalculation(public val x: TextUnit, public val y: TextUnit) : ExpressionNode {
    /** MapLibre reads an offset only as a constant pair, so both measures must resolve to constants. */
    override fun compile(context: CompileContext): ExpressionNode {
        val values = listOf(x, y).map { TextUnitLiteral(it).compile(context) }
        require(values.all { it is FloatLiteral }) { "a text offset must resolve to constants" }
        return Literal(JsonArray(values.map { it.toJson() }))
    }

    override fun toJson(): JsonElement = error("TextUnitOffsetCalculation must be compiled first")
}

/** An image property that MapLibre Native reads only as a constant. */
public class ConstantImageExpression(public val image: ExpressionNode?) : ExpressionNode {
    override fun compile(context: CompileContext): ExpressionNode = image?.compile(context) ?: NullLiteral

    override fun toJson(): JsonElement = error("ConstantImageExpression must be compiled first")

    public companion object {
        /** Compiles without text units, to tell whether an image is constant. */
        public val ProbeContext: CompileContext = CompileContext(null, null)

        /** The image of [compiled] if it is a constant image, else null. */
        public fun constant(compiled: ExpressionNode): ImageLiteral? = compiled as? ImageLiteral
    }
}
