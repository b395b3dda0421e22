/*
 * Defines the call screens' colours, text styles and vector icons with fixed defaults, plus a
 * static composition local that may hold a custom style. ElementCallTheme's getters read that
 * local and fall back part by part. Colours fall back to the dark palette and text styles to the
 * default typography. Icons fall back to the default set when either the style or its icons are
 * null. One helper builds every icon as a white-filled path on a 24 by 24 viewport.
 */
package io.element.android.call.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The colours of the call screens. */
class ElementCallColors(
    val textSecondary: Color,
    val controlsScrim: Color,
    val bgCanvas: Color,
    val sharingBanner: Color,
    val onOverlay: Color,
    val controlBackground: Color,
    val hangUp: Color,
    val iconSecondary: Color,
) {
    companion object {
        /**
         * This is the only palette defined here. Its colours are ARGB literals: controlsScrim at
         * alpha 0xCC is about 80% opaque black, and controlBackground at 0x33 is about 20% opaque
         * white.
         */
        val Dark = ElementCallColors(
            textSecondary = Color(0xFFA8ADB4),
            controlsScrim = Color(0xCC000000),
            bgCanvas = Color(0xFF101317),
            sharingBanner = Color(0xFF0467DD),
            onOverlay = Color.White,
            controlBackground = Color(0x33FFFFFF),
            hangUp = Color(0xFFE0272D),
            iconSecondary = Color(0xFFA8ADB4),
        )
    }
}

/** The text styles of the call screens. */
class ElementCallTypography(val bodyXsRegular: TextStyle, val bodySmMedium: TextStyle, val bodyXsMedium: TextStyle) {
    companion object {
        /**
         * Both 11 sp styles use a 14 sp line height and differ only in weight; the 14 sp style
         * uses 20 sp.
         */
        val Default = ElementCallTypography(
            bodyXsRegular = TextStyle(fontSize = 11.sp, lineHeight = 14.sp),
            bodySmMedium = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Medium),
            bodyXsMedium = TextStyle(fontSize = 11.sp, lineHeight = 14.sp, fontWeight = FontWeight.Medium),
        )
    }
}

/** The icons of the call screens, drawn on a 24 by 24 grid. */
class ElementCallIcons(
    val shareScreenActive: ImageVector,
    val microphone: ImageVector,
    val camera: ImageVector,
    val switchCamera: ImageVector,
    val raiseHand: ImageVector,
    val hangUp: ImageVector,
    val close: ImageVector,
    val audioDevice: ImageVector,
) {
    companion object {
        /**
         * The 24 dp size equals the 24-unit viewport, so at default size one path unit is one dp.
         */
        private fun icon(name: String, path: PathBuilder.() -> Unit) = ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f)
            .addPath(PathBuilder().apply(path).nodes, fill = SolidColor(Color.White)).build()

        /**
         * Each icon is made only of closed polygons. An icon with two subpaths is filled as two
         * separate shapes.
         */
        val Default = ElementCallIcons(
            shareScreenActive = icon("ShareScreenActive") {
                // An 18 by 12 rectangle over an 8 by 2 base.
                moveTo(3f, 5f); lineTo(21f, 5f); lineTo(21f, 17f); lineTo(3f, 17f); close()
                moveTo(8f, 19f); lineTo(16f, 19f); lineTo(16f, 21f); lineTo(8f, 21f); close()
            },
            microphone = icon("Microphone") {
                // A 6 by 10 body with a 2 by 5 stem below it, leaving a gap from y 13 to 16.
                moveTo(9f, 3f); lineTo(15f, 3f); lineTo(15f, 13f); lineTo(9f, 13f); close()
                moveTo(11f, 16f); lineTo(13f, 16f); lineTo(13f, 21f); lineTo(11f, 21f); close()
            },
            camera = icon("Camera") {
                // A 14 by 12 body with a triangle to its right, pointing left at (17, 12).
                moveTo(2f, 6f); lineTo(16f, 6f); lineTo(16f, 18f); lineTo(2f, 18f); close()
                moveTo(17f, 12f); lineTo(22f, 7f); lineTo(22f, 17f); close()
            },
            switchCamera = icon("SwitchCamera") {
                // Two right triangles, each the other turned half a turn about the centre (12,
                // 12).
                moveTo(4f, 11f); lineTo(12f, 3f); lineTo(12f, 11f); close()
                moveTo(20f, 13f); lineTo(12f, 21f); lineTo(12f, 13f); close()
            },
            raiseHand = icon("RaiseHand") {
                // A 10-wide pentagon whose lower point sits at (12, 21).
                moveTo(7f, 4f); lineTo(17f, 4f); lineTo(17f, 16f); lineTo(12f, 21f); lineTo(7f, 16f); close()
            },
            hangUp = icon("HangUp") {
                // A band from y 14 to 17 with a peak rising to (12, 8).
                moveTo(2f, 14f); lineTo(12f, 8f); lineTo(22f, 14f); lineTo(22f, 17f); lineTo(2f, 17f); close()
            },
            close = icon("Close") {
                // Two diagonal bars, mirrored across x = 12, that cross at the centre.
                moveTo(5f, 7f); lineTo(7f, 5f); lineTo(19f, 17f); lineTo(17f, 19f); close()
                moveTo(17f, 5f); lineTo(19f, 7f); lineTo(7f, 19f); lineTo(5f, 17f); close()
            },
            audioDevice = icon("AudioDevice") {
                // A six-sided shape, narrow on the left and widening up to x 12, with a separate 2
                // by 8 bar to its right.
                moveTo(3f, 9f); lineTo(7f, 9f); lineTo(12f, 4f); lineTo(12f, 20f); lineTo(7f, 15f); lineTo(3f, 15f); close()
                moveTo(15f, 8f); lineTo(17f, 8f); lineTo(17f, 16f); lineTo(15f, 16f); close()
            },
        )
    }
}

/** The look of the call screens; null in [LocalElementCallStyle] means the dark defaults, null [icons] the default icons. */
class ElementCallStyle(val colors: ElementCallColors, val typography: ElementCallTypography, val icons: ElementCallIcons? = null)

/**
 * This is a static local, so a change in the provided style recomposes everything under the
 * provider. The null default means that with no provider, every getter uses its fallback.
 */
val LocalElementCallStyle = staticCompositionLocalOf<ElementCallStyle?> { null }

/** The call screens' current colours, text styles and icons. */
object ElementCallTheme {
    /**
     * ReadOnlyComposable lets this getter read the local without creating a composition group.
     */
    val colors: ElementCallColors
        @Composable @ReadOnlyComposable get() = LocalElementCallStyle.current?.colors ?: ElementCallColors.Dark

    val typography: ElementCallTypography
        @Composable @ReadOnlyComposable get() = LocalElementCallStyle.current?.typography ?: ElementCallTypography.Default

    /**
     * Each part falls back on its own. For example, a provided style with icons = null gives its
     * own colours and typography but the Default icons.
     */
    val icons: ElementCallIcons
        @Composable @ReadOnlyComposable get() = LocalElementCallStyle.current?.icons ?: ElementCallIcons.Default
}
