/*
 * Two composable bodies are chosen by the class id fixed at construction. Id 0 lays out a
 * full-size box with constraints, whose content is a remembered composable lambda built from the
 * state. Any other id draws the connecting placeholder for the same state.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.call.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import io.element.android.libraries.designsystem.bridge.BoxWithConstraintsKt
import io.element.android.libraries.designsystem.bridge.ComposableLambdaKt

internal class ElementCallScreenKtExternalSyntheticLambda0 private constructor(
    @JvmField val classId: Int,
    @JvmField val state: ElementCallScreenState,
) : Function2<Any?, Any?, Any?> {

    /**
     * Selects class id 0, the full-size box body.
     */
    constructor(state: ElementCallScreenState) : this(0, state)

    /**
     * Selects class id 1, so invoke takes the placeholder branch.
     */
    constructor(state: ElementCallScreenState, i: Int) : this(1, state)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = Unit
        // Each class id stands for a different lambda body
        when (classId) {
            0 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                // The low two bits of the changed flags equal 2 when no argument changed. In that
                // case shouldExecute can let the composer skip, and the else branch jumps to the
                // group end.
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    BoxWithConstraintsKt.BoxWithConstraints(
                        Modifier.fillMaxSize(), null,
                        false,
                        ComposableLambdaKt.rememberComposableLambda(
                            1739681998, true,
                            ElementCallScreenKtExternalSyntheticLambda3(state, 0), composer
                        ), composer, 3078,
                        6
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            else -> {
                val composer = p1 as Composer
                ElementCallScreenKt.ConnectingPlaceholder(state, composer, updateChangedFlags(9))
                return unit
            }
        }
    }
}
