// Stand-in for the compound design library's SemanticColorsLightDark: a pair of colour sets, one
// for the light theme and one for the dark theme.
package io.element.android.compound.colors

import androidx.compose.ui.graphics.Color
import io.element.android.compound.theme.compoundLight
import io.element.android.compound.tokens.generated.SemanticColors

data class SemanticColorsLightDark(val light: SemanticColors, val dark: SemanticColors) {
    companion object {
        private val accent = Color(0xFF129A78)

        /** The dark theme's colours. */
        private val compoundDark = SemanticColors(
            isLight = false,
            bgAccentHovered = Color(0xFF17B88F), bgAccentPressed = Color(0xFF1FC99D), bgAccentRest = accent,
            bgAccentSelected = Color(0xFF0B3B2E), bgActionPrimaryDisabled = Color(0xFF2A2F36),
            bgBadgeAccent = Color(0xFF0E2A22), borderInteractivePrimary = accent,
            borderInteractiveSecondary = Color(0xFF1B6B55), iconAccentPrimary = accent,
            iconAccentTertiary = Color(0xFF1B6B55), textActionAccent = Color(0xFF1FC99D), textLinkExternal = Color(0xFF4C9FFF),
            textPrimary = Color(0xFFEBEEF2), textCriticalPrimary = Color(0xFFFD5B5B),
            bgCanvasDefault = Color(0xFF101317), borderDisabled = Color(0xFF2A2F36), iconSecondary = Color(0xFF9199A4),
            bgSubtleSecondary = Color(0xFF1D2127), textSecondary = Color(0xFF9199A4), iconCriticalPrimary = Color(0xFFFD3E3C),
            iconSuccessPrimary = Color(0xFF1FC090), iconInfoPrimary = Color(0xFF4C9FFF), iconPrimary = Color(0xFFEBEEF2),
        )

        /** The colours of the theme when no others are configured. */
        @JvmField
        val default_ = SemanticColorsLightDark(compoundLight, compoundDark)
    }
}
