@file:OptIn(InternalComposeApi::class)

package io.element.android.features.preferences.impl.userstatus

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import io.element.android.libraries.designsystem.theme.components.IconKt

// The icon's art is not in the code: a plain one-shape placeholder.
private val buttonIcon = ImageVector.Builder("UserStatusIcon", 24.dp, 24.dp, 24f, 24f)
    .path(fill = SolidColor(Color.Black)) { moveTo(4f, 4f); lineTo(20f, 4f); lineTo(20f, 20f); lineTo(4f, 20f); close() }
    .build()

/** The icon of the user status screen's icon button. */
@JvmField
val `_lambda$_41203324`: ComposableLambda = composableLambdaInstance(-41203324, false) { composer: Composer, changed: Int ->
    if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
        IconKt.Icon_ww6aTOc_2(buttonIcon, null, null, 0L, composer, 0, 12)
    } else {
        composer.skipToGroupEnd()
    }
}
