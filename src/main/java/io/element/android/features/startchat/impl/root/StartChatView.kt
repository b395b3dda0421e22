/*
 * Lays out start chat's root screen as a button column with one tagged block per action. Each
 * block is drawn by a shared lambda, called with an id and the action it should trigger. The
 * invite action is bound to the composition's Context before it is handed down.
 * CreateRoomActionButton draws one full-width button with a vector icon.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.startchat.impl.root

import android.content.Context
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.DefaultColumnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.internal.`TextFieldImplKt$$ExternalSyntheticLambda26`
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.platform.LocalContext
import io.element.android.libraries.designsystem.atomic.molecules.ButtonColumnMoleculeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import io.element.android.features.space.impl.root.emitNode
import io.element.android.libraries.designsystem.bridge.VectorResources_androidKt
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.designsystem.theme.components.IconSource

/** One of start chat's actions: a full-width button with the drawable [iconRes] and [text] that hands on [onClick]. */
fun CreateRoomActionButton(iconRes: Int, text: String, onClick: () -> Unit, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1056387305)
    // The drawable is loaded as a vector through the composer on every run, since this function
    // has no skip check.
    val icon = IconSource.Vector(VectorResources_androidKt.vectorResource(iconRes, 0, c))
    IconKt.Button(text, onClick, Modifier.fillMaxWidth(), false, null, false, false, icon, c, 0, 120)
    // A restart calls the function again with its own arguments and the force bit set.
    c.endRestartGroup()?.updateScope { c1, _ -> CreateRoomActionButton(iconRes, text, onClick, c1, updateChangedFlags(changed or 1)) }
}

/**
 * Start chat's root screen: its three actions (TextFieldImplKt$$ExternalSyntheticLambda26 ids 18 to
 * 20) create a room, join a room by its address, or invite friends to the app.
 */
fun StartChatView(onCreateRoom: () -> Unit, onJoinByAddress: () -> Unit, onInviteFriends: (Context) -> Unit, modifier: Modifier, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1056387306)
    if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
        // The Context is read once here, outside the content lambda, so the invite action gets the
        // Context of this composition.
        val context = c.consume(LocalContext)
        // The content lambda ignores its first argument and draws the three blocks with the inner
        // composer, in the order create, join, invite.
        ButtonColumnMoleculeKt.ButtonColumnMolecule(modifier, { _: Any?, inner: Composer, _: Int ->
            // Each action is known by its test tag, as its label is named by number only.
            emitNode(inner, DefaultColumnMeasurePolicy, Modifier.testTag("create_room")) {
                `TextFieldImplKt$$ExternalSyntheticLambda26`(18, onCreateRoom).invoke(ColumnScopeInstance, inner, 0)
            }
            emitNode(inner, DefaultColumnMeasurePolicy, Modifier.testTag("join_room_by_address")) {
                `TextFieldImplKt$$ExternalSyntheticLambda26`(19, onJoinByAddress).invoke(ColumnScopeInstance, inner, 0)
            }
            emitNode(inner, DefaultColumnMeasurePolicy, Modifier.testTag("invite_friends")) {
                // onInviteFriends takes a Context, so it is wrapped in a no-argument lambda that
                // passes the Context read above.
                `TextFieldImplKt$$ExternalSyntheticLambda26`(20, { onInviteFriends(context) }).invoke(ColumnScopeInstance, inner, 0)
            }
        }, c, 0, 0)
    } else {
        c.skipToGroupEnd()
    }
    c.endRestartGroup()?.updateScope { c1, _ -> StartChatView(onCreateRoom, onJoinByAddress, onInviteFriends, modifier, c1, updateChangedFlags(changed or 1)) }
}
