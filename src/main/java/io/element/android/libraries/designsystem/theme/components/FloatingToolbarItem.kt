/*
 * Draws one floating-toolbar item as a clickable row that holds an icon and, when a count is
 * given, the count as text. All of this sits inside a restart group, and that group must close
 * before its scope receives the lambda that redraws the item.
 */
package io.element.android.libraries.designsystem.theme.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.DefaultRowMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import io.element.android.features.joinroom.impl.JoinRoomViewLambda
import io.element.android.features.space.impl.root.emitNode
import io.element.android.libraries.designsystem.bridge.TextKt

/**
 * An item of a floating toolbar: its icon, described by [contentDescription], and its [badgeCount]
 * if any; a click calls [onClick] while [enabled]. Restarts through [JoinRoomViewLambda].
 */
fun HorizontalFloatingToolbarItem(
    icon: ImageVector,
    contentDescription: String?,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
    badgeCount: Int?,
    composer: Composer,
    changed: Int,
) {
    val c = composer.startRestartGroup(-1309514826)
    // The clickable modifier covers the whole row, so the icon and the badge share one click
    // target and one enabled flag.
    emitNode(c, DefaultRowMeasurePolicy, modifier.clickable(enabled, onClick = onClick)) {
        IconKt.Icon_ww6aTOc_2(icon, contentDescription, Modifier, 0L, c, 0, 8)
        // The replace group wraps the optional badge, and it must be closed whether or not the
        // badge is shown.
        c.startReplaceGroup(-1309514827)
        // A count of 0 still shows as "0"; only null hides the badge.
        if (badgeCount != null) TextKt.Text(badgeCount.toString(), Modifier, c, 0)
        c.endReplaceGroup()
    }
    // The lambda carries every argument, so a later recomposition can redraw this item by itself.
    @Suppress("UNCHECKED_CAST")
    c.endRestartGroup()?.updateScope(
        JoinRoomViewLambda(icon, contentDescription, enabled, onClick, modifier, badgeCount, changed) as (Composer, Int) -> Unit,
    )
}
