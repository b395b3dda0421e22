@file:OptIn(InternalComposeApi::class)

package io.element.android.features.preferences.impl.developer

import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import io.element.android.libraries.designsystem.theme.components.TextKt

/*
 * The headlines of the developer settings' list items. Their labels are not named in the code,
 * so each draws an empty line of text.
 */
@JvmField
val `_lambda$_1734195736`: ComposableLambda = composableLambdaInstance(-1734195736, false, ::emptyHeadline)

@JvmField
val `_lambda$_360341615`: ComposableLambda = composableLambdaInstance(-360341615, false, ::emptyHeadline)

internal fun emptyHeadline(composer: Composer, changed: Int) {
    if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
        TextKt.Text_7emL0lc("", Modifier, 0L, null, null, 0, false, 0, 0, null, null, composer, 0, 0, 0b1111111111100)
    } else {
        composer.skipToGroupEnd()
    }
}
