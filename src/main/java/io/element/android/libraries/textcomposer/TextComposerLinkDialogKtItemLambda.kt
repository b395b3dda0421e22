@file:OptIn(InternalComposeApi::class)

package io.element.android.libraries.textcomposer

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import io.element.android.libraries.designsystem.theme.components.TextKt

/**
 * Merged lazy-list item contents over a state. Id 2 is the only one used; no file shows its body,
 * so the item shows the state's value as text.
 */
class TextComposerLinkDialogKtItemLambda(
    private val state: MutableState<Any?>,
    private val classId: Int,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            TextKt.Text_7emL0lc(state.value?.toString().orEmpty(), Modifier, 0L, null, null, 0, false, 0, 0, null, null, composer, 0, 0, 0b1111111111100)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
