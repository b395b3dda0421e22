@file:OptIn(InternalComposeApi::class)

package io.element.android.call.ui

import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Composer
import io.element.android.libraries.designsystem.bridge.BackButtonKt

/**
 * A merged composable lambda taking (composer, changed); [classId] picks the body. Id 18 (the
 * licence details' top app bar) is the back button, which calls [onClick].
 */
class ElementCallScreenKtLambda4(
    @JvmField val classId: Int,
    @JvmField val onClick: Function0<*>,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(rawComposer: Any?, rawChanged: Any?): Any? {
        val composer = rawComposer as Composer
        val changed = rawChanged as Int
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            // Modifier, icon, description and enabled state are left at their defaults.
            BackButtonKt.BackButton(onClick, null, null, null, false, composer, 0, 30)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
