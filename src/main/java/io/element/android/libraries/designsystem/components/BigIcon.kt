package io.element.android.libraries.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.theme.components.IconKt

/** A large icon on a rounded square, shown at the head of a screen's message. */
object BigIcon {
    sealed interface Style {
        /** An alert: a solid triangle in the critical colour. */
        data object AlertSolid : Style
    }

    // The art is not in the code: a plain one-shape placeholder.
    private val alertShape = ImageVector.Builder("AlertSolid", 24.dp, 24.dp, 24f, 24f)
        .path(fill = SolidColor(Color.Black)) { moveTo(12f, 3f); lineTo(22f, 21f); lineTo(2f, 21f); close() }
        .build()

    /** Draws [style]'s icon; a set bit 1 of defaults leaves the modifier at its default. */
    operator fun invoke(style: Style, modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) {
        val c = composer.startRestartGroup(-1530718712)
        val colors = ElementTheme.getColors(c)
        val base = if ((defaults and 2) != 0 || modifier == null) Modifier else modifier
        IconKt.Icon_ww6aTOc_2(
            alertShape, null,
            base.size(64.dp).background(colors.bgSubtleSecondary, RoundedCornerShape(14.dp)).padding(16.dp),
            colors.textCriticalPrimary.value.toLong(), c, 0, 0,
        )
        c.endRestartGroup()?.updateScope { c1, _ -> invoke(style, modifier, c1, updateChangedFlags(changed or 1), defaults) }
    }
}
