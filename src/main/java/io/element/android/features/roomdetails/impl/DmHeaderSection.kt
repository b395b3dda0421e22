/*
 * Draws a direct chat's header as one column: a clickable name line for the other member, an
 * optional room name line, then the caller's content, all inside one restart group.
 */
package io.element.android.features.roomdetails.impl

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.DefaultColumnMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import io.element.android.features.joinroom.impl.JoinRoomViewLambda
import io.element.android.features.space.impl.root.emitNode
import io.element.android.libraries.designsystem.bridge.TextKt
import io.element.android.libraries.matrix.api.room.RoomMember

/**
 * The head of a direct chat's details: the other member's name, which hands them to [onMemberClick],
 * the [roomName] when there is one, then [content]. Restarts through [JoinRoomViewLambda].
 */
fun DmHeaderSection(
    member: RoomMember,
    roomName: String?,
    isVerified: Boolean,
    content: (Composer, Int) -> Unit,
    onMemberClick: (RoomMember) -> Unit,
    modifier: Modifier,
    composer: Composer,
    changed: Int,
) {
    val c = composer.startRestartGroup(1470211345)
    emitNode(c, DefaultColumnMeasurePolicy, modifier) {
        // A member without a display name shows its user id instead, and a click passes the whole
        // member, not just the shown text, to the handler.
        TextKt.Text(member.displayName ?: member.userId, Modifier.clickable { onMemberClick(member) }, c, 0)
        // The two branches open replace groups with different keys, so the composer treats a
        // switch between a named and an unnamed room as different content; the empty else group
        // keeps the slot structure the same shape.
        if (roomName != null) {
            c.startReplaceGroup(1470211346)
            TextKt.Text(roomName, Modifier, c, 0)
            c.endReplaceGroup()
        } else {
            c.startReplaceGroup(1470211347)
            c.endReplaceGroup()
        }
        // The caller's content always comes last, below the name lines.
        content(c, 0)
    }
    @Suppress("UNCHECKED_CAST")
    c.endRestartGroup()?.updateScope(
        JoinRoomViewLambda(member, roomName, isVerified, content, onMemberClick, modifier, changed) as (Composer, Int) -> Unit,
    )
}
