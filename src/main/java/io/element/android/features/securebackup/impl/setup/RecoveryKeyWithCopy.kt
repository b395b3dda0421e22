/*
 * Shows a recovery key as text and copies it to the clipboard when clicked, all in one restartable
 * Compose group.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.securebackup.impl.setup

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import io.element.android.call.ui.ElementCallScreenKtExternalSyntheticLambda10
import io.element.android.libraries.designsystem.bridge.TextKt

/** The recovery key, [padding] dp inside its box; a click copies it to the clipboard. */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun RecoveryKeyWithCopy(recoveryKey: String, padding: Float, composer: Composer, changed: Int) {
    val restart = composer.startRestartGroup(-1292771903)
    // The clipboard comes from the composition, so it is the one in scope where the key is shown.
    val clipboard = restart.consume(LocalClipboardManager)
    // Clickable sits outside padding, so the padded margin takes clicks too; the whole key is
    // copied, not a selection of it.
    TextKt.Text(recoveryKey, Modifier.clickable { clipboard.setText(AnnotatedString(recoveryKey)) }.padding(Dp(padding)), restart, 0)
    restart.endRestartGroup()?.updateScope(ElementCallScreenKtExternalSyntheticLambda10(padding, changed, recoveryKey) as (Composer, Int) -> Unit)
}
