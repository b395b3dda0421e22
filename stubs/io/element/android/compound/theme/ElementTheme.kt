// Stand-in for the compound design library's ElementTheme: the semantic colours of the current
// theme, light by default, given to the content through a composition local, and its text styles.
package io.element.android.compound.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import io.element.android.compound.tokens.generated.SemanticColors
import io.element.android.compound.tokens.generated.TypographyTokens

private val accent = Color(0xFF0DBD8B)

/** The light theme's colours. */
val compoundLight =
    SemanticColors(
        isLight = true,
        bgAccentHovered = Color(0xFF0A9A71), bgAccentPressed = Color(0xFF08845F), bgAccentRest = accent,
        bgAccentSelected = Color(0xFFCFF2E6), bgActionPrimaryDisabled = Color(0xFFE1E6EC),
        bgBadgeAccent = Color(0xFFE3F7ED), borderInteractivePrimary = accent,
        borderInteractiveSecondary = Color(0xFF86DEC2), iconAccentPrimary = accent,
        iconAccentTertiary = Color(0xFF86DEC2), textActionAccent = accent, textLinkExternal = Color(0xFF0467DD),
        textPrimary = Color(0xFF1B1D22), textCriticalPrimary = Color(0xFFD51928),
        bgCanvasDefault = Color(0xFFFFFFFF), borderDisabled = Color(0xFFE1E6EC), iconSecondary = Color(0xFF656D77),
        bgSubtleSecondary = Color(0xFFF0F2F5), textSecondary = Color(0xFF656D77), iconCriticalPrimary = Color(0xFFD51928),
        iconSuccessPrimary = Color(0xFF007A61), iconInfoPrimary = Color(0xFF0467DD), iconPrimary = Color(0xFF1B1D22),
    )

val LocalCompoundColors = staticCompositionLocalOf { compoundLight }

object ElementTheme {
    val colors: SemanticColors
        @Composable
        @ReadOnlyComposable
        get() = LocalCompoundColors.current

    val typography: TypographyTokens get() = TypographyTokens

    /** The colours as compiled-form composables read them, with the composer passed in. */
    @OptIn(InternalComposeApi::class)
    fun getColors(composer: Composer): SemanticColors = composer.consume(LocalCompoundColors)
}
