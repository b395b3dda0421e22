/*
 * Draws the user status screen: a ButtonColumnMolecule holding one top app bar whose title is the
 * preferences_user_status string, whose icon slot is empty, and whose button is built from onBack.
 * A 24 by 24 dp vector, built once when this file's class loads, is the image that
 * `_lambda$_41203324` draws as an icon. UserStatusView follows the same restart-group pattern as
 * the node that calls it: run or skip from the changed flags, then register itself to run again
 * with the low flag bit set.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.preferences.impl.userstatus

import androidx.compose.material3.internal.`TextFieldImplKt$$ExternalSyntheticLambda26`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import io.element.android.libraries.designsystem.atomic.molecules.ButtonColumnMoleculeKt
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt
import io.element.android.libraries.designsystem.theme.components.TextKt
import io.element.android.x.R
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
        // Skipping leaves the icon drawn last time in place.
        composer.skipToGroupEnd()
    }
}

/**
 * Passed as the top bar's icon slot: its body emits nothing, so that slot stays empty.
 */
private val noIcon = composableLambdaInstance(-41203326, false) { _: Composer, _: Int -> }

/** The user status screen: its top bar, whose button ([TextFieldImplKt$$ExternalSyntheticLambda26] id 12) goes back. */
fun UserStatusView(onBack: () -> Unit, modifier: Modifier, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-41203327)
    if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
        // The content lambda gets its own composer, and the string lookup and top bar must use it
        // rather than c so they land in the child's group.
        ButtonColumnMoleculeKt.ButtonColumnMolecule(modifier, { _: Any?, inner: Composer, _: Int ->
            TextKt.TopAppBar(StringResources_androidKt.stringResource(R.string.preferences_user_status, inner), null, noIcon,
                `TextFieldImplKt$$ExternalSyntheticLambda26`(12, onBack), null, null, inner, 0, 0)
        }, c, 0, 0)
    } else {
        c.skipToGroupEnd()
    }
    // When Compose recomposes this scope it calls this same function again with the same onBack
    // and modifier.
    c.endRestartGroup()?.updateScope { c1, _ -> UserStatusView(onBack, modifier, c1, updateChangedFlags(changed or 1)) }
}
