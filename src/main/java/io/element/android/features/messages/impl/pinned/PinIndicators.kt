/*
 * Draws a 2dp by 32dp strip that drawBehind splits into equal vertical segments, with a 1dp gap
 * under each segment.
 */
package io.element.android.features.messages.impl.pinned

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import io.element.android.call.ui.HeroSpotlightKtExternalSyntheticLambda13
import io.element.android.libraries.designsystem.bridge.BoxKt

/** The pinned banner's bar: one segment per pinned message, the one of pin [current] solid. */
@Suppress("UNCHECKED_CAST")
fun PinIndicators(current: Int, count: Int, changed: Int, composer: Composer, modifier: Modifier) {
    val restart = composer.startRestartGroup(2012707359)
    BoxKt.Box(
        modifier.size(2.dp, 32.dp).drawBehind {
            // With zero pins nothing is drawn, which also avoids dividing by zero.
            if (count > 0) {
                val step = size.height / count
                for (i in 0 until count) {
                    // Example: a height of 64px and a count of 4 give a step of 16px, so segment i
                    // starts at i*16 and is opaque when i equals current, and 40% alpha otherwise.
                    drawRect(Color.Gray.copy(alpha = if (i == current) 1f else 0.4f), Offset(0f, i * step), Size(size.width, step - 1.dp.toPx()))
                }
            }
        },
        restart,
        0,
    )
    // The restart scope gets a lambda holding the same arguments.
    restart.endRestartGroup()?.updateScope(HeroSpotlightKtExternalSyntheticLambda13(current, count, modifier, changed, 3) as (Composer, Int) -> Unit)
}
