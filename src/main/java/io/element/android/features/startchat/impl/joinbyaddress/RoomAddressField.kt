package io.element.android.features.startchat.impl.joinbyaddress

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.DefaultColumnMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import io.element.android.features.joinroom.impl.JoinRoomViewLambda
import io.element.android.features.space.impl.root.emitNode
import io.element.android.libraries.designsystem.bridge.TextKt
import io.element.android.libraries.designsystem.theme.components.TextKt as ThemeTextKt

/** What is known of the room that the typed address names. */
sealed interface RoomAddressState {
    data object Unknown : RoomAddressState

    data class RoomFound(val name: String) : RoomAddressState
}

/**
 * The field where a room's address is typed, in its error state while [isError]; the keyboard's done
 * action, or the room's name below it once it is found, goes on through [onContinue]. Restarts
 * through [JoinRoomViewLambda].
 */
fun RoomAddressField(
    address: String?,
    state: RoomAddressState,
    isError: Boolean,
    onAddressChange: (String) -> Unit,
    onContinue: () -> Unit,
    modifier: Modifier,
    composer: Composer,
    changed: Int,
) {
    val c = composer.startRestartGroup(-545710212)
    emitNode(c, DefaultColumnMeasurePolicy, modifier) {
        ThemeTextKt.OutlinedTextField(address.orEmpty(), onAddressChange, Modifier.testTag("room_address"), isError, onContinue, c, 0)
        c.startReplaceGroup(-545710213)
        if (state is RoomAddressState.RoomFound) TextKt.Text(state.name, Modifier.clickable(onClick = onContinue), c, 0)
        c.endReplaceGroup()
    }
    @Suppress("UNCHECKED_CAST")
    c.endRestartGroup()?.updateScope(
        JoinRoomViewLambda(address, state, isError, onAddressChange, onContinue, modifier, changed) as (Composer, Int) -> Unit,
    )
}
