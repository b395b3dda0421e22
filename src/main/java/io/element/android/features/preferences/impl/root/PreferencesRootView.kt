@file:OptIn(InternalComposeApi::class)

package io.element.android.features.preferences.impl.root

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.updateChangedFlags
import io.element.android.features.preferences.impl.developer.emptyHeadline
import io.element.android.libraries.designsystem.theme.components.IconKt

// Its label is not named in the code, so the headline is empty.
private val developerHeadline = composableLambdaInstance(-1409471911, false, ::emptyHeadline)

/** The preferences' entry to the developer settings: a list item that hands on [onOpenDeveloperSettings]. */
fun DeveloperPreferencesView(onOpenDeveloperSettings: () -> Unit, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1409471910)
    IconKt.ListItem(null, null, null, null, null, false, false, onOpenDeveloperSettings, developerHeadline, c, 0, 127)
    c.endRestartGroup()?.updateScope { c1, _ -> DeveloperPreferencesView(onOpenDeveloperSettings, c1, updateChangedFlags(changed or 1)) }
}
