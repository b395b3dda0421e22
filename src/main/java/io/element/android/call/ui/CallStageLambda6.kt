/*
 * Zero-argument computation, selected by classId, that derives stage geometry from a size, a
 * spacing and a state. It yields a one-row Rect band, a count of tiles fitting across a width, or
 * a tile size widened to share leftover space. The state is read on every call.
 */
package io.element.android.call.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.DpSize
import kotlin.math.floor

internal class CallStageLambda6(
    private val size: Float,
    private val spacing: Float,
    private val state: State<*>,
    private val classId: Int
) : Function0<Any?> {

    /**
     * Only branch 0 has a typed constructor; the others pass their id straight to the primary one.
     */
    constructor(
        state: MutableFloatState,
        size: Float,
        spacing: Float
    ) : this(size, spacing, state, 0)

    override fun invoke(): Any {
        when (classId) {
            0 -> {
                return Rect(
                    left = 0f,
                    top = (state as MutableFloatState).floatValue,
                    right = size,
                    bottom = state.floatValue + spacing
                )
            }
            // Divides the DpSize width by one tile plus one gap and truncates. A width of 400 with
            // size 100 and spacing 20 gives 3.33, so 3.
            1 -> {
                val floatValue = (state as MutableState<*>).value as DpSize
                val dp = floatValue.width
                val dp2 = size
                val dp3 = spacing
                return (dp.value / (dp2 + dp3)).toInt()
            }
            else -> {
                // A state value of 0 returns size unchanged. With size 100, spacing 20 and value
                // 500, raw is 120, raw2 is 4.167, raw3 is 0.083 and raw4 is 4.083. The extra 10 is
                // split over 4 tiles, giving 102.5.
                var floatValue = size
                if ((state.value as Number).toInt() != 0) {
                    val count = (state.value as Number).toInt()
                    val raw = spacing + size
                    val raw2 = count / raw
                    val raw3 = spacing / 2 / raw
                    val raw4 = floor((raw2 - raw3)) + raw3
                    return floatValue + (((raw2 - raw4) * raw) / floor(raw4))
                }
                return floatValue
            }
        }
    }
}
