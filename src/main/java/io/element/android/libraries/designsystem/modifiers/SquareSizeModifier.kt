/*
 * A layout modifier that measures content within the largest square the constraints allow and
 * centres it in a square sized by the content's larger side. SquareSizeCenter is one shared
 * instance, and all instances compare equal.
 */
package io.element.android.libraries.designsystem.modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import kotlin.math.max
import kotlin.math.min

val SquareSizeCenter = SquareSizeModifier()

class SquareSizeModifier : LayoutModifier {

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val size = min(constraints.maxWidth, constraints.maxHeight)
        // The layout is square only when the min constraints fit in the square. Max 200x100 with
        // mins of 0 gives size 100, so a child measured at 80x40 lands at (0, 20) in an 80x80 box.
        // With minWidth 150 the check fails, and the child is measured and placed at the origin
        // unchanged.
        val isSquare = size >= max(constraints.minWidth, constraints.minHeight)
        val measureSize = if (isSquare) {
            constraints.copy(
                maxWidth = size,
                maxHeight = size
            )
        } else constraints
        val placeable = measurable.measure(measureSize)

        return if (isSquare) {
            val finalSize = placeable.width.coerceAtLeast(placeable.height)

            layout(finalSize, finalSize) {
                // Center the content inside the square.
                placeable.place((finalSize - placeable.width) / 2, (finalSize - placeable.height) / 2)
            }
        } else {
            layout(placeable.width, placeable.height) {
                placeable.place(0, 0)
            }
        }
    }

    override fun equals(other: Any?): Boolean = this === other || (other?.javaClass == SquareSizeModifier::class.java && other is SquareSizeModifier)
    override fun hashCode(): Int = 0.5f.hashCode()
}

fun Modifier.squareSize(): Modifier = this then SquareSizeCenter
