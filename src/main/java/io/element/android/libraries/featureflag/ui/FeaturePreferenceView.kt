package io.element.android.libraries.featureflag.ui

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import io.element.android.libraries.designsystem.bridge.TextKt
import io.element.android.libraries.featureflag.ui.model.FeatureUiModel

/** The feature's title; a click turns the feature on or off. */
fun FeaturePreferenceView(feature: FeatureUiModel, onCheckedChange: (Boolean) -> Unit, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1370215327)
    TextKt.Text(feature.title, Modifier.clickable { onCheckedChange(!feature.isEnabled) }, c, 0)
    c.endRestartGroup()?.updateScope { c2, _ -> FeaturePreferenceView(feature, onCheckedChange, c2, updateChangedFlags(changed or 1)) }
}
