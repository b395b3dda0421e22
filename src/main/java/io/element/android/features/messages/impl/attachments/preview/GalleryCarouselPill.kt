/*
 * Draws a small rounded label showing which attachment of the gallery preview is on screen,
 * counting from one.
 */
package io.element.android.features.messages.impl.attachments.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import io.element.android.call.ui.HeroSpotlightKtExternalSyntheticLambda13
import io.element.android.libraries.designsystem.bridge.TextKt

/** The gallery preview's position among its attachments, as "item / items". */
@Suppress("UNCHECKED_CAST")
fun GalleryCarouselPill(current: Int, count: Int, changed: Int, composer: Composer, modifier: Modifier) {
    val restart = composer.startRestartGroup(-1510393718)
    // current is zero-based, so current 2 with count 5 shows "3 / 5"; count is shown as given. The
    // background is applied before the padding, so the circle shape covers the padded text.
    TextKt.Text("${current + 1} / $count", modifier.background(Color(0xCCFFFFFF), CircleShape).padding(horizontal = 8.dp, vertical = 2.dp), restart, 0)
    restart.endRestartGroup()?.updateScope(HeroSpotlightKtExternalSyntheticLambda13(current, count, modifier, changed, 2) as (Composer, Int) -> Unit)
}
