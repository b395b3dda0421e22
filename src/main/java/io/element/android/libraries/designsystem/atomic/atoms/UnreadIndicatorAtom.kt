package io.element.android.libraries.designsystem.atomic.atoms

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.dp
import io.element.android.libraries.designsystem.bridge.BoxKt

/**
 * The unread dot: a filled circle, 12 dp unless [size] is given, in [color] (the accent green
 * unless given), with an optional [borderStroke] around it. [reserved], [p4] and [p6] are passed
 * by the call sites as 0/null and change nothing.
 */
@Suppress("UNUSED_PARAMETER")
fun UnreadIndicatorAtom(
    reserved: Long,
    modifier: Modifier,
    size: Float,
    color: Long,
    p4: Any?,
    borderStroke: BorderStroke?,
    p6: Any?,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    val dotSize = if (defaults and 4 != 0) 12.dp else size.dp
    val dotColor = if (defaults and 8 != 0) Color(0xFF0DBD8B) else Color(color.toULong())
    val shaped = modifier.size(dotSize).clip(CircleShape).background(dotColor)
    BoxKt.Box(if (borderStroke != null) shaped.border(borderStroke, CircleShape) else shaped, composer, 0)
}
