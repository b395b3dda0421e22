package io.element.android.features.startchat.impl.root

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import io.element.android.libraries.designsystem.bridge.VectorResources_androidKt
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.designsystem.theme.components.IconSource

/** One of start chat's actions: a full-width button with the drawable [iconRes] and [text] that hands on [onClick]. */
fun CreateRoomActionButton(iconRes: Int, text: String, onClick: () -> Unit, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1056387305)
    val icon = IconSource.Vector(VectorResources_androidKt.vectorResource(iconRes, 0, c))
    IconKt.Button(text, onClick, Modifier.fillMaxWidth(), false, null, false, false, icon, c, 0, 120)
    c.endRestartGroup()?.updateScope { c1, _ -> CreateRoomActionButton(iconRes, text, onClick, c1, updateChangedFlags(changed or 1)) }
}
