package androidx.compose.material3

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import kotlin.math.min

/** Horizontal scale of a sheet at back-gesture [progress]: it narrows by up to 48 dp. */
fun GraphicsLayerScope.calculateSheetPredictiveBackScaleX(progress: Float): Float {
    val width = size.width
    return if (width.isNaN() || width == 0f) 1f else 1f - lerp(0f, min(48.dp.toPx(), width), progress) / width
}

/** Vertical scale of a sheet at back-gesture [progress]: it shortens by up to 24 dp. */
fun GraphicsLayerScope.calculateSheetPredictiveBackScaleY(progress: Float): Float {
    val height = size.height
    return if (height.isNaN() || height == 0f) 1f else 1f - lerp(0f, min(24.dp.toPx(), height), progress) / height
}
