/*
 * Renders a RoomDetailsState as a single column with the composer its caller passes in, and skips
 * the whole body when shouldExecute allows it. The edit action, the avatar click and the alias
 * click all share one no-op handler, so back and invite are the only clicks that act here.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.roomdetails.impl

import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.DefaultColumnMeasurePolicy
import androidx.compose.material3.internal.`TextFieldImplKt$$ExternalSyntheticLambda26`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import io.element.android.features.space.impl.root.emitNode
import io.element.android.libraries.designsystem.bridge.TextKt
import kotlinx.collections.immutable.persistentListOf

/**
 * The room details screen: its top bar over the room's head ([RoomHeaderSection]: avatar, name, alias), its topic and
 * members, then the invite entry (TextFieldImplKt$$ExternalSyntheticLambda26 id 13), which calls [onInviteClick].
 */
fun RoomDetailsView(state: RoomDetailsState, goBack: () -> Unit, onInviteClick: () -> Unit, modifier: Modifier, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1259946428)
    if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
        val noAction: (Any?) -> Unit = {}
        emitNode(c, DefaultColumnMeasurePolicy, modifier) {
            RoomDetailsViewKt.RoomDetailsTopBar(goBack, noAction, false, c, 0)
            RoomHeaderSection(state.avatarUrl, state.roomId, state.name, state.alias, persistentListOf<Any>(), false, noAction, noAction, c, 0)
            // A null topic still emits an empty Text, so the column keeps the same children
            // whether or not the room has a topic.
            TextKt.Text(state.topic.orEmpty(), Modifier, c, 0)
            // One line per member, showing only the user id, in the order of state.members; an
            // empty list adds no lines.
            for (member in state.members) TextKt.Text(member.userId, Modifier, c, 0)
            `TextFieldImplKt$$ExternalSyntheticLambda26`(13, onInviteClick).invoke(ColumnScopeInstance, c, 0)
        }
    } else {
        c.skipToGroupEnd()
    }
    c.endRestartGroup()?.updateScope { c2, _ -> RoomDetailsView(state, goBack, onInviteClick, modifier, c2, updateChangedFlags(changed or 1)) }
}
