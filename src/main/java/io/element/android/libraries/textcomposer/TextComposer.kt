@file:OptIn(InternalComposeApi::class)

package io.element.android.libraries.textcomposer

import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import io.element.android.libraries.designsystem.theme.components.TextKt

/** A list item headline whose label the code does not name: an empty line of text. */
@JvmField
val `lambda$135252084`: ComposableLambda = composableLambdaInstance(135252084, false) { composer: Composer, changed: Int ->
    if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
        TextKt.Text_7emL0lc("", Modifier, 0L, null, null, 0, false, 0, 0, null, null, composer, 0, 0, 0b1111111111100)
    } else {
        composer.skipToGroupEnd()
    }
}
