// Stand-in for the compound design library's icon set: only the icons that this app's code draws,
// each a plain placeholder shape.
package io.element.android.compound.tokens.generated

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

object CompoundIcons {
    private fun placeholder(name: String) = ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f)
        .path(fill = SolidColor(Color.Black)) { moveTo(4f, 4f); lineTo(20f, 4f); lineTo(20f, 20f); lineTo(4f, 20f); close() }
        .build()

    private val swatchAdd = placeholder("SwatchAdd")
    private val image = placeholder("Image")
    private val arrowLeft = placeholder("ArrowLeft")

    @Composable
    fun SwatchAdd(): ImageVector = swatchAdd

    @Composable
    fun Image(): ImageVector = image

    @Composable
    fun ArrowLeft(): ImageVector = arrowLeft
}
