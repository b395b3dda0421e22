@file:OptIn(InternalComposeApi::class)

package io.element.android.features.space.impl.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.DefaultColumnMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.material3.internal.`TextFieldImplKt$$ExternalSyntheticLambda26`
import androidx.compose.ui.Modifier
import io.element.android.features.joinroom.impl.JoinRoomViewLambda
import io.element.android.features.preferences.impl.developer.emptyHeadline
import io.element.android.features.space.impl.root.emitNode
import io.element.android.libraries.designsystem.bridge.TextKt
import io.element.android.libraries.designsystem.theme.components.IconKt

/**
 * The space's name, alias and topic, those it has, in a column that calls [onClick] while
 * [canEdit]. Restarts through [JoinRoomViewLambda].
 */
fun SpaceInfoSection(
    name: String?,
    alias: String?,
    topic: String?,
    avatarUrl: String?,
    canEdit: Boolean,
    onClick: () -> Unit,
    composer: Composer,
    changed: Int,
) {
    val c = composer.startRestartGroup(-2101637385)
    emitNode(c, DefaultColumnMeasurePolicy, if (canEdit) Modifier.clickable(onClick = onClick) else Modifier) {
        for (text in listOfNotNull(name, alias, topic)) TextKt.Text(text, Modifier, c, 0)
    }
    @Suppress("UNCHECKED_CAST")
    c.endRestartGroup()?.updateScope(JoinRoomViewLambda(name, alias, topic, avatarUrl, canEdit, onClick, changed) as (Composer, Int) -> Unit)
}

// Their labels are not named in the code, so the headlines are empty.
private val securityAndPrivacyHeadline = composableLambdaInstance(-760145321, false, ::emptyHeadline)
private val leaveSpaceHeadline = composableLambdaInstance(-1270405097, false, ::emptyHeadline)

/** The space settings' security and privacy entry: a list item that hands on [onClick]. */
fun SecurityAndPrivacyItem(onClick: () -> Unit, modifier: Modifier?, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-760145320)
    IconKt.ListItem(modifier, null, null, null, null, false, false, onClick, securityAndPrivacyHeadline, c, 0, 127)
    c.endRestartGroup()?.updateScope { c1, _ -> SecurityAndPrivacyItem(onClick, modifier, c1, updateChangedFlags(changed or 1)) }
}

/** The space settings' leave entry: a list item that hands on [onClick]. */
fun LeaveSpaceItem(onClick: () -> Unit, modifier: Modifier?, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1270405096)
    IconKt.ListItem(modifier, null, null, null, null, false, false, onClick, leaveSpaceHeadline, c, 0, 127)
    c.endRestartGroup()?.updateScope { c1, _ -> LeaveSpaceItem(onClick, modifier, c1, updateChangedFlags(changed or 1)) }
}

/**
 * The space settings screen: the space's info section (its name, alias, topic; not editable, as the room details
 * editor that its click would open has no screen), then the security
 * and privacy entry and the leave entry (TextFieldImplKt$$ExternalSyntheticLambda26 ids 16 and 17) in a column.
 */
fun SpaceSettingsView(
    name: String?,
    alias: String?,
    topic: String?,
    avatarUrl: String?,
    onSecurityAndPrivacyClick: () -> Unit,
    onLeaveSpaceClick: () -> Unit,
    modifier: Modifier,
    composer: Composer,
    changed: Int,
) {
    val c = composer.startRestartGroup(-1270405098)
    if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
        emitNode(c, DefaultColumnMeasurePolicy, modifier) {
            SpaceInfoSection(name, alias, topic, avatarUrl, false, {}, c, 0)
            `TextFieldImplKt$$ExternalSyntheticLambda26`(16, onSecurityAndPrivacyClick).invoke(ColumnScopeInstance, c, 0)
            `TextFieldImplKt$$ExternalSyntheticLambda26`(17, onLeaveSpaceClick).invoke(ColumnScopeInstance, c, 0)
        }
    } else {
        c.skipToGroupEnd()
    }
    c.endRestartGroup()?.updateScope { c1, _ ->
        SpaceSettingsView(name, alias, topic, avatarUrl, onSecurityAndPrivacyClick, onLeaveSpaceClick, modifier, c1, updateChangedFlags(changed or 1))
    }
}
