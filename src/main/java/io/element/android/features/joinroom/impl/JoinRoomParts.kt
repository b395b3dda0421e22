package io.element.android.features.joinroom.impl

import androidx.compose.foundation.layout.DefaultColumnMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import io.element.android.features.space.impl.root.emitNode
import io.element.android.libraries.designsystem.bridge.TextKt
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias
import io.element.android.libraries.matrix.ui.model.InviteSender
import io.element.android.libraries.qrcode.QrCodeImageKtRecomposeLambda

/*
 * Parts of the join-room screen, each a column of text; the flag each takes has no part in these
 * plain forms. They restart through [QrCodeImageKtRecomposeLambda].
 */

/** A loaded room: its name. */
fun DefaultLoadedContent(loaded: ContentState.Loaded, flag: Boolean, modifier: Modifier, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-402553226)
    emitNode(c, DefaultColumnMeasurePolicy, modifier) { TextKt.Text(loaded.name, Modifier, c, 0) }
    @Suppress("UNCHECKED_CAST")
    c.endRestartGroup()?.updateScope(QrCodeImageKtRecomposeLambda(loaded, flag, modifier, changed, 2) as (Composer, Int) -> Unit)
}

/** A room whose details are not known: the id or alias it was asked by. */
fun IncompleteContent(roomIdOrAlias: RoomIdOrAlias, flag: Boolean, modifier: Modifier, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-402553227)
    emitNode(c, DefaultColumnMeasurePolicy, modifier) { TextKt.Text(roomIdOrAlias.toString(), Modifier, c, 0) }
    @Suppress("UNCHECKED_CAST")
    c.endRestartGroup()?.updateScope(QrCodeImageKtRecomposeLambda(roomIdOrAlias, flag, modifier, changed, 3) as (Composer, Int) -> Unit)
}

/** Who invited the user: the [sender]'s display name over their user id. Takes its changed flags and composer first. */
fun InvitedByView(changed: Int, composer: Composer, modifier: Modifier, sender: InviteSender, flag: Boolean) {
    val c = composer.startRestartGroup(-402553228)
    emitNode(c, DefaultColumnMeasurePolicy, modifier) {
        TextKt.Text(sender.displayName ?: "", Modifier, c, 0)
        TextKt.Text(sender.userId, Modifier, c, 0)
    }
    @Suppress("UNCHECKED_CAST")
    c.endRestartGroup()?.updateScope(QrCodeImageKtRecomposeLambda(sender, flag, modifier, changed, 4) as (Composer, Int) -> Unit)
}
