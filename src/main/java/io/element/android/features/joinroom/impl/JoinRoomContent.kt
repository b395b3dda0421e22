/*
 * Draws the join-room body as a column: first a part chosen by the content state, then an optional
 * join button. Each when branch and each side of the joinLabel check opens its own replace group
 * with a distinct key, even the empty ones. That lets Compose tell the branches apart when the
 * state changes, rather than reusing one branch's slots for another. The function ends by
 * registering JoinRoomViewLambda so the same arguments can be redrawn.
 */
package io.element.android.features.joinroom.impl

import androidx.compose.foundation.layout.DefaultColumnMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import io.element.android.features.space.impl.root.emitNode
import io.element.android.libraries.designsystem.bridge.ProgressIndicatorKt
import io.element.android.libraries.designsystem.bridge.TextKt
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias

/**
 * The join-room screen's body: a progress indicator while the room loads, its name once loaded,
 * nothing of a room that can't be found; then, when [joinLabel] is given, the join button, which
 * hands [roomIdOrAlias] to [onJoinClick] while [canJoin]. Restarts through [JoinRoomViewLambda].
 */
fun JoinRoomContent(
    roomIdOrAlias: RoomIdOrAlias,
    contentState: ContentState,
    joinLabel: String?,
    canJoin: Boolean,
    onJoinClick: (RoomIdOrAlias) -> Unit,
    modifier: Modifier,
    composer: Composer,
    changed: Int,
) {
    val c = composer.startRestartGroup(-1760244391)
    emitNode(c, DefaultColumnMeasurePolicy, modifier) {
        when (contentState) {
            ContentState.Loading -> {
                c.startReplaceGroup(-1760244392)
                ProgressIndicatorKt.CircularProgressIndicator(Modifier, c, 0)
                c.endReplaceGroup()
            }
            is ContentState.Loaded -> {
                c.startReplaceGroup(-1760244393)
                TextKt.Text(contentState.name, Modifier, c, 0)
                c.endReplaceGroup()
            }
            ContentState.UnknownRoom -> {
                c.startReplaceGroup(-1760244394)
                c.endReplaceGroup()
            }
        }
        if (joinLabel != null) {
            c.startReplaceGroup(-1760244395)
            // The click hands over the captured roomIdOrAlias. A false canJoin disables the
            // button, and the test tag lets UI tests find it.
            IconKt.Button(joinLabel, { onJoinClick(roomIdOrAlias) }, Modifier.testTag("join_room"), canJoin, null, false, false, null, c, 0, 0)
            c.endReplaceGroup()
        } else {
            c.startReplaceGroup(-1760244396)
            c.endReplaceGroup()
        }
    }
    @Suppress("UNCHECKED_CAST")
    c.endRestartGroup()?.updateScope(
        JoinRoomViewLambda(roomIdOrAlias, contentState, joinLabel, canJoin, onJoinClick, modifier, changed) as (Composer, Int) -> Unit,
    )
}
