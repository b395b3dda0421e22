@file:OptIn(InternalComposeApi::class)

package io.element.android.features.space.impl.settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import io.element.android.features.preferences.impl.developer.emptyHeadline
import io.element.android.libraries.designsystem.theme.components.IconKt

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
