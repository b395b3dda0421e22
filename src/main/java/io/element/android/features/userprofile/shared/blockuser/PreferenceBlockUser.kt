package io.element.android.features.userprofile.shared.blockuser

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.qrcode.QrCodeImageKtRecomposeLambda

/**
 * The block or unblock preference: a button that asks [onBlockChange] for the opposite of
 * [isBlocked] (a user of unknown state is blocked), while [enabled]. Restarts through
 * [QrCodeImageKtRecomposeLambda].
 */
@Suppress("UNCHECKED_CAST")
fun PreferenceBlockUser(isBlocked: Boolean?, enabled: Boolean, onBlockChange: Function1<*, *>, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1121406262)
    IconKt.Button("", { (onBlockChange as (Boolean) -> Unit)(isBlocked != true) }, Modifier, enabled, null, false, false, null, c, 0, 0)
    c.endRestartGroup()?.updateScope(QrCodeImageKtRecomposeLambda(isBlocked, enabled, onBlockChange, changed, 7) as (Composer, Int) -> Unit)
}
