@file:OptIn(InternalComposeApi::class)

package io.element.android.call.ui

import android.content.ContextWrapper
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import io.element.android.features.lockscreen.impl.unlock.PinUnlockPresenter
import io.element.android.features.lockscreen.impl.unlock.PinUnlockViewKt
import io.element.android.features.lockscreen.impl.unlock.activity.PinUnlockActivity

/**
 * A merged composable lambda taking (composer, changed); [classId] picks the body. Id 16 is the PIN
 * unlock activity's screen for [presenter]: its state's header and PIN entry. The right PIN or the
 * biometric prompt's success unlocks the app through the activity's lock screen service, and the
 * activity finishes; once the sessions are signed out (which unlocks the app) it finishes too.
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
            return Unit
        }
        val state = presenter.present(composer, 0)
        if (state.isUnlocked || state.isSignedOut) {
            val activity = generateSequence(composer.consume(LocalContext)) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<PinUnlockActivity>().first()
            composer.recordSideEffect {
                if (state.isUnlocked) activity.lockScreenService.unlock()
                activity.finish()
            }
        }
        PinUnlockViewKt.PinUnlockView(state, Modifier, composer, 0)
        return Unit
    }
}
