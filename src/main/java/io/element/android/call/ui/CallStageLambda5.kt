/*
 * Holds a call stage's layout inputs so that invoke can rebuild the CallStage call against
 * whichever composer it receives.
 */
package io.element.android.call.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/**
 * Invokes [CallStage] again with the captured arguments.
 */
internal class CallStageLambda5(
    private val state: ElementCallScreenState,
    private val width: Float,
    private val height: Float,
    private val spacing: Float,
    private val insets: FloatingInsets,
    private val modifier: Modifier,
    unused: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The flag word is always built from the same fixed constant through
     * Updater.updateChangedFlags, whatever the captured values are.
     */
    override fun invoke(p1: Composer, p2: Int) {
        CallStageKt.CallStage(state, width, height, spacing, insets, modifier, p1, updateChangedFlags(196617))
    }
}
