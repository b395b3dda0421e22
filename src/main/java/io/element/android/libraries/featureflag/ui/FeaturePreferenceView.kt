@file:OptIn(InternalComposeApi::class)

package io.element.android.libraries.featureflag.ui

import androidx.compose.foundation.selection.toggleable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import io.element.android.libraries.designsystem.bridge.TextKt
import io.element.android.libraries.featureflag.ui.model.FeatureUiModel
import io.element.android.x.MainNodeLambda

/** The feature's title, on or off; a click turns the feature on or off. Restarts through [MainNodeLambda] id 2. */
@Suppress("UNCHECKED_CAST")
fun FeaturePreferenceView(feature: FeatureUiModel, onCheckedChange: (Boolean) -> Unit, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1370215327)
    if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
        TextKt.Text(feature.title, Modifier.toggleable(value = feature.isEnabled, onValueChange = onCheckedChange), c, 0)
    } else {
        c.skipToGroupEnd()
    }
    c.endRestartGroup()?.updateScope(MainNodeLambda(2, feature, onCheckedChange) as (Composer, Int) -> Unit)
}
