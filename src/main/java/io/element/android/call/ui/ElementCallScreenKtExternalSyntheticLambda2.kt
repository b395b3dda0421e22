/*
 * Calls one of two composables for a stored state and modifier, taking the composer from the first
 * argument. Class id 0 calls ElementCallScreen and any other id calls CallControlsBar; both return
 * Unit.
 */
package io.element.android.call.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class ElementCallScreenKtExternalSyntheticLambda2(
    @JvmField val state: ElementCallScreenState,
    @JvmField val modifier: Modifier,
    i: Int,
    @JvmField val classId: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = Unit
        val composer = p1 as Composer
        // Each class id stands for a different lambda body
        when (classId) {
            // Both branches pass the same state and modifier; only the target composable differs.
            0 -> {
                ElementCallScreenKt.ElementCallScreen(state, modifier, composer, updateChangedFlags(57))
                return unit
            }
            else -> {
                ElementCallScreenKt.CallControlsBar(state, modifier, composer, updateChangedFlags(9))
                return unit
            }
        }
    }
}
