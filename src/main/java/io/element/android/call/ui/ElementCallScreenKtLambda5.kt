@file:OptIn(InternalComposeApi::class)

package io.element.android.call.ui

import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Composer
import io.element.android.features.lockscreen.impl.unlock.PinUnlockPresenter

/**
 * A merged composable lambda taking (composer, changed); [classId] picks the body. Id 16 is the PIN
 * unlock activity's screen for [presenter]. No file of this tree holds that screen (its state and
 * view), so the body draws nothing yet.
 */
class ElementCallScreenKtLambda5(
    @JvmField val classId: Int,
    @JvmField val presenter: PinUnlockPresenter,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(rawComposer: Any?, rawChanged: Any?): Any? {
        val composer = rawComposer as Composer
        val changed = rawChanged as Int
        if (!composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
