package io.element.android.compound.tokens.generated

import androidx.compose.ui.graphics.Color

/** The theme's colours by role. */
class SemanticColors(
    val bgCanvasDefault: Color,
    val borderDisabled: Color,
    val iconSecondary: Color,
)
