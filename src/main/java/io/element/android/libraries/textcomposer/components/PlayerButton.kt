package io.element.android.libraries.textcomposer.components

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.qrcode.QrCodeImageKtRecomposeLambda

/** What the voice-message player's button does when pressed. */
enum class PlayerButtonType { Play, Pause }

/**
 * The voice-message player's button: runs [onClick] while [enabled]. Its icon, which [type] would
 * pick, is not in the code, so this plain button draws none. Restarts through
 * [QrCodeImageKtRecomposeLambda].
 */
fun PlayerButton(type: PlayerButtonType, enabled: Boolean, onClick: Function0<*>, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(1539316178)
    IconKt.Button("", { onClick() }, Modifier, enabled, null, false, false, null, c, 0, 0)
    @Suppress("UNCHECKED_CAST")
    c.endRestartGroup()?.updateScope(QrCodeImageKtRecomposeLambda(type, enabled, onClick, changed, 8) as (Composer, Int) -> Unit)
}
