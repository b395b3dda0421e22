@file:OptIn(InternalComposeApi::class)

package io.element.android.features.createroom.impl.configureroom

import androidx.compose.foundation.layout.DefaultColumnMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import io.element.android.features.space.impl.root.emitNode
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.designsystem.bridge.EffectsKt
import io.element.android.libraries.designsystem.bridge.TextKt
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The state of the room-configuration screen, made by its presenter: the new room's name, whether it
 * can be created now, how its creation went (the room's id once made), and what changes the name or
 * creates the room.
 */
class ConfigureRoomState(
    val roomName: String,
    val isCreateButtonEnabled: Boolean,
    val createRoomAction: AsyncAction<String>,
    val onRoomNameChange: (String) -> Unit,
    val onCreateRoom: () -> Unit,
)

/**
 * The room-configuration screen's content: the toolbar (back, and next, which creates the room) over
 * the room's avatar and name, then why the creation failed; a room made goes to [onCreateRoomSuccess].
 */
fun ConfigureRoomContent(state: ConfigureRoomState, onBackClick: () -> Unit, onCreateRoomSuccess: (String) -> Unit, modifier: Modifier, c: Composer) {
    emitNode(c, DefaultColumnMeasurePolicy, modifier) {
        RoomAddress.ConfigureRoomToolbar(state.isCreateButtonEnabled, true, onBackClick, state.onCreateRoom, c, 0)
        RoomNameWithAvatar(false, state.roomName, null, {}, state.onRoomNameChange, Modifier.testTag("room_name"), c, 0)
        c.startReplaceGroup(-1399716564)
        (state.createRoomAction as? AsyncAction.Failure)?.let { TextKt.Text(it.error.message.orEmpty(), Modifier, c, 0) }
        c.endReplaceGroup()
    }
    c.startReplaceGroup(-1399716565)
    (state.createRoomAction as? AsyncAction.Success)?.let { created ->
        val effect: suspend CoroutineScope.() -> Unit = { onCreateRoomSuccess(created.data) }
        @Suppress("UNCHECKED_CAST")
        EffectsKt.LaunchedEffect(created.data, effect as Function2<CoroutineScope, Continuation<Unit>, Any?>, c, 0)
    }
    c.endReplaceGroup()
}
