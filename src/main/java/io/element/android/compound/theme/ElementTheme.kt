@file:OptIn(InternalComposeApi::class)

package io.element.android.compound.theme

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import io.element.android.compound.tokens.generated.SemanticColors
import io.element.android.compound.tokens.generated.TypographyTokens

/**
 * The theme's values as the compiled-form composables read them: the colours come from
 * [LocalCompoundColors], the light palette unless a theme provides another.
 */
object ElementTheme {
    val typography: TypographyTokens get() = TypographyTokens

    fun getColors(composer: Composer): SemanticColors = composer.consume(LocalCompoundColors)
}

val LocalCompoundColors = staticCompositionLocalOf {
    SemanticColors(
        bgCanvasDefault = Color(0xFFFFFFFF),
        borderDisabled = Color(0xFFE1E6EC),
        iconSecondary = Color(0xFF656D77),
    )
}
