package io.element.android.libraries.textcomposer.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import io.element.android.features.joinroom.impl.JoinRoomViewLambda
import io.element.android.features.space.impl.root.emitNode
import io.element.android.libraries.designsystem.theme.components.IconKt

/** Whether a formatting option is applied, can be applied, or can't be now. */
enum class FormattingOptionState { Default, Selected, Disabled }

/**
 * A formatting button: its icon, on a grey ground while [state] is Selected; a click calls
 * [onClick] while [isEnabled], unless the state is Disabled. Restarts through [JoinRoomViewLambda].
 */
fun FormattingOption(
    state: FormattingOptionState,
    isEnabled: Boolean,
    onClick: () -> Unit,
    imageVector: ImageVector?,
    contentDescription: String?,
    modifier: Modifier,
    composer: Composer,
    changed: Int,
) {
    val c = composer.startRestartGroup(-1150596165)
    val ground = if (state == FormattingOptionState.Selected) Color.LightGray else Color.Transparent
    val clickableModifier = modifier.background(ground).clickable(isEnabled && state != FormattingOptionState.Disabled, onClick = onClick)
    emitNode(c, maybeCachedBoxMeasurePolicy(Alignment.Center, false), clickableModifier) {
        c.startReplaceGroup(-1150596166)
        if (imageVector != null) IconKt.Icon_ww6aTOc_2(imageVector, contentDescription, Modifier, 0L, c, 0, 8)
        c.endReplaceGroup()
    }
    @Suppress("UNCHECKED_CAST")
    c.endRestartGroup()?.updateScope(
        JoinRoomViewLambda(state, isEnabled, onClick, imageVector, contentDescription, modifier, changed) as (Composer, Int) -> Unit,
    )
}
