package io.element.android.libraries.designsystem.theme.components

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The design system's icon: a vector drawn in the given tint.
 */
object IconKt {
    @JvmStatic
    fun Icon_ww6aTOc_2(
        imageVector: ImageVector,
        contentDescription: String?,
        modifier: Modifier,
        tint: Color,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        io.element.android.libraries.designsystem.bridge.IconKt.Icon_ww6aTOc(
            imageVector, contentDescription, if (defaults and 4 != 0) Modifier else modifier,
            tint.value.toLong(), composer, changed
        )
    }
}
