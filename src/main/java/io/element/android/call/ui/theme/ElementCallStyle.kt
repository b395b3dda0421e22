package io.element.android.call.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

/** The colours of the call screens. */
class ElementCallColors(val textSecondary: Color) {
    companion object {
        val Dark = ElementCallColors(textSecondary = Color(0xFFA8ADB4))
    }
}

/** The text styles of the call screens. */
class ElementCallTypography(val bodyXsRegular: TextStyle) {
    companion object {
        val Default = ElementCallTypography(bodyXsRegular = TextStyle(fontSize = 11.sp, lineHeight = 14.sp))
    }
}

/** The look of the call screens; null in [LocalElementCallStyle] means the dark defaults. */
class ElementCallStyle(val colors: ElementCallColors, val typography: ElementCallTypography)

val LocalElementCallStyle = staticCompositionLocalOf<ElementCallStyle?> { null }
