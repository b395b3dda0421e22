package io.element.android.libraries.designsystem.components.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.material3.IconButton
import io.element.android.libraries.designsystem.theme.components.Icon
import io.element.android.compound.tokens.generated.CompoundIcons

/** The visuals of a button; the merged lambdas take it only to pick their branch. */
interface ButtonVisuals

/** The top bar's back button. */
@Composable
fun BackButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    imageVector: ImageVector? = null,
    contentDescription: String? = null,
    enabled: Boolean = true,
) {
    IconButton(onClick = onClick, modifier = modifier, enabled = enabled) {
        Icon(imageVector = imageVector ?: CompoundIcons.ArrowLeft(), contentDescription = contentDescription)
    }
}
