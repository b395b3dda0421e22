// Stand-in for the compound design library's SemanticColors (its semantic colour tokens): only the
// tokens that this app's code reads or replaces.
package io.element.android.compound.tokens.generated

import androidx.compose.ui.graphics.Color

data class SemanticColors(
    val isLight: Boolean,
    val bgAccentHovered: Color,
    val bgAccentPressed: Color,
    val bgAccentRest: Color,
    val bgAccentSelected: Color,
    val bgActionPrimaryDisabled: Color,
    val bgBadgeAccent: Color,
    val borderInteractivePrimary: Color,
    val borderInteractiveSecondary: Color,
    val iconAccentPrimary: Color,
    val iconAccentTertiary: Color,
    val textActionAccent: Color,
    val textLinkExternal: Color,
    val textPrimary: Color,
    val textCriticalPrimary: Color,
    val bgCanvasDefault: Color,
    val borderDisabled: Color,
    val iconSecondary: Color,
    val bgSubtleSecondary: Color,
    val textSecondary: Color,
    val iconCriticalPrimary: Color,
    val iconSuccessPrimary: Color,
    val iconInfoPrimary: Color,
    val iconPrimary: Color,
)
