@file:OptIn(InternalComposeApi::class)

package io.element.android.features.preferences.impl.developer

import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import io.element.android.libraries.designsystem.components.UnnamedLabel
import io.element.android.libraries.designsystem.theme.components.TextKt

/*
 * The headlines of the developer settings' list items: the files folder's, then the cache folder's.
 * Their labels are named by number only, so each shows the place of its label (UnnamedLabel).
 */
@JvmField
val `_lambda$_1734195736`: ComposableLambda = composableLambdaInstance(-1734195736, false) { c: Composer, changed: Int -> headline("developer_files", c, changed) }

@JvmField
val `_lambda$_360341615`: ComposableLambda = composableLambdaInstance(-360341615, false) { c: Composer, changed: Int -> headline("developer_cache", c, changed) }

internal fun headline(tag: String, composer: Composer, changed: Int) {
    if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
        UnnamedLabel(tag, composer)
    } else {
        composer.skipToGroupEnd()
    }
}

// An empty line of text: the headline of a list item whose label is not named in the code.
internal fun emptyHeadline(composer: Composer, changed: Int) {
    if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
        TextKt.Text_7emL0lc("", Modifier, 0L, null, null, 0, false, 0, 0, null, null, composer, 0, 0, 0b1111111111100)
    } else {
        composer.skipToGroupEnd()
    }
}
