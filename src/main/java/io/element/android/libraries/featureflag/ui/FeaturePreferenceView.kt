/*
 * Draws one feature flag as a row tagged with the feature's key, holding its title and a switch.
 * The whole row toggles as one unit, and the function skips the drawing when the flags show
 * nothing changed.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.libraries.featureflag.ui

import androidx.compose.foundation.layout.DefaultRowMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import io.element.android.features.space.impl.root.emitNode
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.designsystem.bridge.TextKt
import io.element.android.libraries.featureflag.ui.model.FeatureUiModel
import io.element.android.x.MainNodeLambda

/** The feature's title beside a switch that shows it on or off; a click turns the feature on or off. Restarts through [MainNodeLambda] id 2. */
@Suppress("UNCHECKED_CAST")
fun FeaturePreferenceView(feature: FeatureUiModel, onCheckedChange: (Boolean) -> Unit, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1370215327)
    // Example: changed = 2 gives false with bit 0 clear, so the row may be skipped; changed = 0
    // draws it.
    if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
        // toggleable hands the opposite of isEnabled to onCheckedChange: a click on an enabled
        // feature passes false.
        emitNode(c, DefaultRowMeasurePolicy, Modifier.testTag(feature.key).toggleable(value = feature.isEnabled, onValueChange = onCheckedChange).padding(16.dp, 8.dp)) {
            TextKt.Text(feature.title, Modifier.padding(end = 16.dp), c, 0)
            // A null callback leaves the click to the row, so one tap toggles the feature only
            // once.
            IconKt.Switch(feature.isEnabled, null, Modifier, c, 0)
        }
    } else {
        c.skipToGroupEnd()
    }
    // This step runs after both branches, so a skipped row still registers its redraw lambda with
    // the same feature and callback.
    c.endRestartGroup()?.updateScope(MainNodeLambda(2, feature, onCheckedChange) as (Composer, Int) -> Unit)
}
