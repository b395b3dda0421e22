@file:OptIn(InternalComposeApi::class)

package io.element.android.features.preferences.impl.notifications

import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.DefaultColumnMeasurePolicy
import androidx.compose.foundation.layout.DefaultRowMeasurePolicy
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.platform.testTag
import io.element.android.features.space.impl.root.emitNode
import io.element.android.libraries.designsystem.components.UnnamedLabel
import androidx.compose.material3.internal.`TextFieldImplKt$$ExternalSyntheticLambda26`
import androidx.compose.runtime.updateChangedFlags
import io.element.android.libraries.designsystem.atomic.molecules.ButtonColumnMoleculeKt
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt
import io.element.android.x.R
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import io.element.android.features.preferences.impl.developer.emptyHeadline as emptyText
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.designsystem.theme.components.TextKt

/**
 * The notification settings screen: the top bar, whose button ([TextFieldImplKt$$ExternalSyntheticLambda26] id 10)
 * goes back, then the rows (ids 8 and 9) that turn the notifications for @room mentions and for invites on or off,
 * each beside a switch that shows whether they are on ([roomMentionsOn], [invitesOn]).
 */
fun NotificationSettingsView(
    onBack: () -> Unit, onRoomMentions: () -> Unit, onInvites: () -> Unit, onTroubleshoot: () -> Unit, roomMentionsOn: Boolean, invitesOn: Boolean,
    modifier: Modifier, composer: Composer, changed: Int,
) {
    val c = composer.startRestartGroup(-1160219382)
    if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
        ButtonColumnMoleculeKt.ButtonColumnMolecule(modifier, { _: Any?, inner: Composer, _: Int ->
            TextKt.TopAppBar(StringResources_androidKt.stringResource(R.string.preferences_notifications, inner), null, noIcon,
                `TextFieldImplKt$$ExternalSyntheticLambda26`(10, onBack), null, null, inner, 0, 0)
            toggleRow("notifications_room_mentions", 8, onRoomMentions, roomMentionsOn, inner)
            toggleRow("notifications_invites", 9, onInvites, invitesOn, inner)
            IconKt.ListItem(null, null, null, null, null, false, false, onTroubleshoot, troubleshootHeadline, inner, 0, 127)
        }, c, 0, 0)
    } else {
        c.skipToGroupEnd()
    }
    c.endRestartGroup()?.updateScope { c1, _ ->
        NotificationSettingsView(onBack, onRoomMentions, onInvites, onTroubleshoot, roomMentionsOn, invitesOn, modifier, c1, updateChangedFlags(changed or 1))
    }
}

// A row (merged lambda [id]) known by its test [tag], which toggles it, beside the switch that shows whether it is [on].
private fun toggleRow(tag: String, id: Int, onToggle: () -> Unit, on: Boolean, c: Composer) =
    emitNode(c, DefaultRowMeasurePolicy, Modifier.testTag(tag)) {
        emitNode(c, DefaultColumnMeasurePolicy, with(RowScopeInstance) { Modifier.weight(1f) }) {
            `TextFieldImplKt$$ExternalSyntheticLambda26`(id, onToggle).invoke(ColumnScopeInstance, c, 0)
        }
        IconKt.Switch(on, null, Modifier.padding(end = 16.dp), c, 0)
    }

// The troubleshooting row's label.
private val troubleshootHeadline = composableLambdaInstance(-1160219380, false) { composer: Composer, changed: Int ->
    if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
        TextKt.Text_7emL0lc(StringResources_androidKt.stringResource(R.string.troubleshoot_notifications, composer), Modifier, 0L, null, null, 0, false, 0, 0, null, null, composer, 0, 0, 0b1111111111100)
    } else {
        composer.skipToGroupEnd()
    }
}

private val noIcon = composableLambdaInstance(-1160219381, false) { _: Composer, _: Int -> }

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

/*
 * Parts of the notification settings' list items and icon button: two headlines and a line of
 * supporting text, whose labels are not named in the code (so empty), and the icon button's icon.
 */
@JvmField
val `lambda$227108338`: ComposableLambda = composableLambdaInstance(227108338, false, ::unnamedHeadline)

@JvmField
val `lambda$1419650348`: ComposableLambda = composableLambdaInstance(1419650348, false, ::emptyText)

@JvmField
val `_lambda$_593640013`: ComposableLambda = composableLambdaInstance(-593640013, false, ::unnamedHeadline)

// The rows' headlines show the place of their labels.
private fun unnamedHeadline(composer: Composer, changed: Int) {
    if (composer.shouldExecute((changed and 3) != 2, changed and 1)) UnnamedLabel(null, composer) else composer.skipToGroupEnd()
}

// The icon's art is not in the code: a plain one-shape placeholder.
private val buttonIcon = ImageVector.Builder("NotificationSettingsIcon", 24.dp, 24.dp, 24f, 24f)
    .path(fill = SolidColor(Color.Black)) { moveTo(4f, 4f); lineTo(20f, 4f); lineTo(20f, 20f); lineTo(4f, 20f); close() }
    .build()

@JvmField
val `lambda$413294904`: ComposableLambda = composableLambdaInstance(413294904, false) { composer: Composer, changed: Int ->
    if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
        IconKt.Icon_ww6aTOc_2(buttonIcon, null, null, 0L, composer, 0, 12)
    } else {
        composer.skipToGroupEnd()
    }
}
