@file:OptIn(InternalComposeApi::class)

package io.element.android.features.preferences.impl.notifications

import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.designsystem.theme.components.TextKt

/**
 * The notification settings' rows: enabling notifications, regenerating keys, learning more
 * about encryption. Their labels are not named in the code, so the rows' text is empty.
 */
fun NotificationSettingsContentView(
    matrixSettings: NotificationSettingsState.MatrixSettings.Valid,
    state: NotificationSettingsState,
    onEdit: Function1<*, Unit>,
    onEnableNotifications: () -> Unit,
    onRegenerateKeys: () -> Unit,
    onDeleteAccount: Function1<*, Unit>,
    onVersionClick: Function1<*, Unit>,
    onLearnMoreAboutEncryption: () -> Unit,
    composer: Composer,
    changed: Int,
) {
    val c = composer.startRestartGroup(-1160219383)
    for (onClick in listOf(onEnableNotifications, onRegenerateKeys, onLearnMoreAboutEncryption)) {
        IconKt.ListItem(null, null, null, null, null, false, false, onClick, emptyHeadline, c, 0, 127)
    }
    c.endRestartGroup()?.updateScope { composer1, _ ->
        NotificationSettingsContentView(
            matrixSettings, state, onEdit, onEnableNotifications, onRegenerateKeys, onDeleteAccount, onVersionClick,
            onLearnMoreAboutEncryption, composer1, changed or 1,
        )
    }
}

private val emptyHeadline = composableLambdaInstance(-1160219384, false) { composer: Composer, changed: Int ->
    if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
        TextKt.Text_7emL0lc("", Modifier, 0L, null, null, 0, false, 0, 0, null, null, composer, 0, 0, 0b1111111111100)
    } else {
        composer.skipToGroupEnd()
    }
}
