/*
 * A semantics block that sets a node's traversal index to zero and gives it three custom
 * accessibility actions with the stored labels. The first two actions wrap onAction with the
 * stored index and selectors 1 and 2. The third wraps the screen state and thirdArgument with
 * selector 6.
 */
package io.element.android.call.ui

import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.traversalIndex

internal class HeroSpotlightKtExternalSyntheticLambda5(
    val firstLabel: String,
    val secondLabel: String,
    val thirdLabel: String,
    val onAction: Function1<Any?, Any?>,
    val index: Int,
    val state: ElementCallScreenState,
    val thirdArgument: String,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val receiver = p1 as SemanticsPropertyReceiver
        receiver.traversalIndex = 0.0f
        val first = CustomAccessibilityAction(firstLabel, HeroSpotlightKtExternalSyntheticLambda8(onAction, index, 1))
        val second = CustomAccessibilityAction(secondLabel, HeroSpotlightKtExternalSyntheticLambda8(onAction, index, 2))
        val third = CustomAccessibilityAction(thirdLabel, CallStageKtExternalSyntheticLambda2(state, thirdArgument, 6))
        // The list order fixes the order in which accessibility services offer the three actions.
        receiver.customActions = listOf(first, second, third)
        return Unit
    }
}
