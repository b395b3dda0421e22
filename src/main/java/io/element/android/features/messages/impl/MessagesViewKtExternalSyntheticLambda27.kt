/*
 * Draws the jump-to-bottom button's popup content: a fading container around a single clickable
 * text label. transitionState drives the visibility animation. A click on the label first runs
 * popupCallback, then hides the popup by setting popupVisible through
 * MessagesViewKt$$ExternalSyntheticLambda15.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.messages.impl

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.element.android.libraries.designsystem.bridge.AnimatedVisibilityKt
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt
import io.element.android.libraries.designsystem.bridge.TextKt

/**
 * Content of the jump-to-bottom button's popup: it fades in and out with [transitionState] and
 * offers the button's other action, which runs [popupCallback] and closes the popup.
 */
class `MessagesViewKt$$ExternalSyntheticLambda27`(
    val transitionState: MutableTransitionState<Boolean>,
    val popupCallback: () -> Unit,
    val popupVisible: MutableState<*>,
    val classId: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // Skips and keeps the earlier output when the low bits of changed are 2 and skipping is
        // allowed.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            AnimatedVisibilityKt.AnimatedVisibility(
                transitionState, Modifier, fadeIn(), fadeOut(), "popup",
                PopupItem(),
                composer, 0, 0
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    private inner class PopupItem : (AnimatedVisibilityScope, Composer, Int) -> Unit {
        override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
            val label = StringResources_androidKt.stringResource(2131886265, composer)
            // The id 13 is not 12, so the MessagesViewKt$$ExternalSyntheticLambda15 call sets
            // popupVisible to false. The callback runs before the popup closes.
            val onClick = {
                popupCallback()
                `MessagesViewKt$$ExternalSyntheticLambda15`(popupVisible, 13)()
            }
            // padding comes after clickable, so the 8dp around the label is inside the clickable
            // area.
            TextKt.Text(label, Modifier.clickable(onClick = onClick).padding(8.dp), composer, 0)
        }
    }
}
