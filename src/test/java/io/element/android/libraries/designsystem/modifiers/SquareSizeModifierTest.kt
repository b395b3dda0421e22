/*
 * Tests the measure step of the SquareSizeCenter layout modifier without any composition. It uses
 * a hand-made Measurable that records the constraints it is measured with and the offset it is
 * placed at, and a bare MeasureScope at density 1. The measure helper runs the modifier, calls
 * placeChildren so that the child's placeAt fires, and returns the modifier's own size. One case
 * covers the square path; the other covers a minimum width that stops the square from being used.
 */
package io.element.android.libraries.designsystem.modifiers

import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import org.junit.Assert.assertEquals
import org.junit.Test

class SquareSizeModifierTest {
    /**
     * A null width or height makes the child take the matching max constraint, like a child that
     * fills whatever room it is given.
     */
    private class Child(private val childWidth: Int?, private val childHeight: Int?) : Measurable {
        var given: Constraints? = null
        var placedAt: IntOffset? = null
        override val parentData: Any? = null
        override fun measure(constraints: Constraints): Placeable {
            given = constraints
            return object : Placeable() {
                init {
                    measuredSize = IntSize(childWidth ?: constraints.maxWidth, childHeight ?: constraints.maxHeight)
                }
                override fun get(alignmentLine: AlignmentLine) = AlignmentLine.Unspecified
                override fun placeAt(position: IntOffset, zIndex: Float, layerBlock: (androidx.compose.ui.graphics.GraphicsLayerScope.() -> Unit)?) {
                    placedAt = position
                }
            }
        }
        override fun minIntrinsicWidth(height: Int) = 0
        override fun maxIntrinsicWidth(height: Int) = 0
        override fun minIntrinsicHeight(width: Int) = 0
        override fun maxIntrinsicHeight(width: Int) = 0
    }

    private class Scope : MeasureScope {
        override val density = 1f
        override val fontScale = 1f
        override val layoutDirection = LayoutDirection.Ltr
    }

    private fun measure(child: Child, constraints: Constraints): IntSize {
        val result: MeasureResult = with(SquareSizeCenter) { Scope().measure(child, constraints) }
        // placeChildren is what calls the child's placeAt; without it placedAt stays null.
        result.placeChildren()
        return IntSize(result.width, result.height)
    }

    @Test
    fun `the child gets the largest square and is centred in it`() {
        val child = Child(120, 80)
        // The child is measured in a 200 by 200 square, the smaller of the two max sides. It
        // reports 120 by 80, so the result is 120 by 120, using the larger child side, and the
        // child is centred at y = (120 - 80) / 2 = 20.
        val size = measure(child, Constraints(maxWidth = 300, maxHeight = 200))
        assertEquals(Constraints(maxWidth = 200, maxHeight = 200), child.given)
        assertEquals(IntSize(120, 120), size)
        assertEquals(IntOffset(0, 20), child.placedAt)
    }

    @Test
    fun `a min bound larger than the square leaves the child unchanged at the origin`() {
        val child = Child(null, null)
        // minWidth 250 is larger than the 200 square side, so the child gets the constraints
        // unchanged, fills 300 by 200 and sits at the origin.
        val constraints = Constraints(minWidth = 250, maxWidth = 300, maxHeight = 200)
        val size = measure(child, constraints)
        assertEquals(constraints, child.given)
        assertEquals(IntSize(300, 200), size)
        assertEquals(IntOffset(0, 0), child.placedAt)
    }
}
