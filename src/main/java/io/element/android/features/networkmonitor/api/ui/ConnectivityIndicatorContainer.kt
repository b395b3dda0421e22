/*
 * Lays out the caller's content in a column. While offline, a 4 dp full-width bar in the theme's
 * secondary icon colour goes above the content. Everything sits inside a Compose restart group.
 * Its restart lambda receives the original arguments, so a recomposition rebuilds the column from
 * the same inputs.
 */
package io.element.android.features.networkmonitor.api.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.DefaultColumnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.features.space.impl.root.emitNode
import io.element.android.libraries.designsystem.bridge.SpacerKt
import io.element.android.libraries.qrcode.QrCodeImageKtRecomposeLambda

/**
 * The [content] (given the modifier it is drawn with), under a bar that shows while the device is
 * not [isOnline]. Restarts through [QrCodeImageKtRecomposeLambda].
 */
@Suppress("UNCHECKED_CAST")
fun ConnectivityIndicatorContainer(isOnline: Boolean, modifier: Modifier, content: Function3<*, *, *, *>, composer: Composer, changed: Int) {
    // The key must stay stable across compositions, and the group must be closed by the
    // endRestartGroup call at the end.
    val c = composer.startRestartGroup(1010932480)
    emitNode(c, DefaultColumnMeasurePolicy, modifier) {
        // Each branch opens its own replace group with a distinct key, so flipping isOnline swaps
        // the bar's slots cleanly.
        if (!isOnline) {
            c.startReplaceGroup(1010932481)
            SpacerKt.Spacer(Modifier.fillMaxWidth().height(Dp(4f)).background(ElementTheme.getColors(c).iconSecondary), c, 0)
            c.endReplaceGroup()
        } else {
            // The online branch emits an empty group, so the composer still sees a group here when
            // there is no bar.
            c.startReplaceGroup(1010932482)
            c.endReplaceGroup()
        }
        (content as (Modifier, Composer, Int) -> Unit)(Modifier, c, 0)
    }
    // endRestartGroup returns null when no restart scope is needed, and then no lambda is
    // registered.
    c.endRestartGroup()?.updateScope(QrCodeImageKtRecomposeLambda(isOnline, modifier, content, changed) as (Composer, Int) -> Unit)
}
