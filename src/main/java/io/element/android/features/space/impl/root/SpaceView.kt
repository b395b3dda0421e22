/*
 * Builds the space screen out of layout nodes that emitNode emits directly through the composer,
 * which is why internal Compose APIs are opted into. SpaceView lays out its column's first part
 * and then the content passed in from SpaceNode; SpaceActions supplies that content as a
 * composable lambda that reads the state each time it runs. SpaceViewLambda4 and SpaceViewLambda5
 * draw the room lists; each row click sends PickRoom to the state's eventSink, and the presenter
 * decides whether that toggles a selection or marks the room to open. SpaceAvatarAndNameRow builds
 * a circular initial next to a name.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.space.impl.root

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.DefaultColumnMeasurePolicy
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import io.element.android.libraries.designsystem.bridge.RowKt
import io.element.android.libraries.designsystem.bridge.TextKt
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import io.element.android.features.space.impl.leave.LeaveSpaceViewKt
import io.element.android.features.space.impl.leave.SelectableSpaceRoom
import io.element.android.libraries.designsystem.bridge.BackButtonKt
import io.element.android.libraries.designsystem.theme.components.IconKt

/**
 * The space screen: the manage-mode and regular contents, followed by [content], in a column.
 * Its restart lambda is [SpaceViewLambda57].
 */
fun SpaceView(
    state: SpaceState,
    onBackClick: () -> Unit,
    onValueChange: Function1<*, Unit>,
    onAcceptInvite: () -> Unit,
    onDeclineInvite: () -> Unit,
    onLeaveSpace: () -> Unit,
    onOpenRoom: () -> Unit,
    onOpenManageRooms: () -> Unit,
    onRecommendedRoomClick: () -> Unit,
    modifier: Modifier,
    content: ComposableLambda,
    composer: Composer,
    changed: Int,
) {
    // The group is closed by endRestartGroup below, whose scope reruns SpaceView through
    // SpaceViewLambda57.
    val c = composer.startRestartGroup(-1437364574)
    emitColumn(c, modifier) {
        // Composed before content, so the actions column supplied by SpaceNode comes after it in
        // the column.
        SpaceViewLambda54(state, onBackClick, onRecommendedRoomClick, onAcceptInvite, onDeclineInvite, onLeaveSpace, onOpenRoom, onOpenManageRooms)
            .invoke(c, 0)
        content.invoke(c, 0)
    }
    // The restart lambda carries every argument, including changed, so a restart recomposes with
    // the same inputs.
    @Suppress("UNCHECKED_CAST")
    c.endRestartGroup()?.updateScope(
        SpaceViewLambda57(
            state, onBackClick, onValueChange, onAcceptInvite, onDeclineInvite, onLeaveSpace, onOpenRoom, onOpenManageRooms,
            onRecommendedRoomClick, modifier, content, changed,
        ) as (Composer, Int) -> Unit,
    )
}

/** The view of a space without rooms: its two actions in a column. */
fun EmptySpaceView(onFirstClick: () -> Unit, onSecondClick: () -> Unit, composer: Composer, changed: Int) {
    // emitColumn passes ColumnScopeInstance as the scope that lambda 24 receives.
    emitColumn(composer, Modifier) { SpaceViewKtExternalSyntheticLambda24(onFirstClick, onSecondClick, 6).invoke(it, composer, 0) }
}

/** SpaceView's content: a joined space's two actions ([EmptySpaceView]'s, through its lambda 24 id 0); none for an invite. */
fun SpaceActions(state: State<SpaceState>, onFirstClick: () -> Unit, onSecondClick: () -> Unit): ComposableLambda =
    composableLambdaInstance(-1437364575, true) { c: Composer, _: Int ->
        if (!state.value.isInvited) emitColumn(c, Modifier) { SpaceViewKtExternalSyntheticLambda24(onFirstClick, onSecondClick, 0).invoke(it, c, 0) }
    }

/** The two stacked buttons of a column. */
fun Buttons(scope: ColumnScope, onFirstClick: () -> Unit, onSecondClick: () -> Unit, composer: Composer, changed: Int) {
    // The caller's changed flags pass through unchanged.
    SpaceViewKtExternalSyntheticLambda24(onFirstClick, onSecondClick, 1).invoke(scope, composer, changed)
}

/**
 * Content of the manage mode [SpaceViewLambda4] (classId 0): the space's rooms, each picked or unpicked by a click, then
 * the action (tag `space_remove_rooms`, enabled once a room is picked) that removes the picked rooms from the space.
 */
class SpaceViewLambda4(private val state: SpaceState, private val classId: Int) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        // With (changed and 0x11) equal to 16 and skipping allowed, the previous content stays and
        // nothing is composed.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            emitColumn(composer, Modifier) {
                // Rows follow the map's iteration order; with rooms {a: A, b: B} and
                // selectedRoomIds {a}, A is shown marked and B is not, and clicking B sends
                // PickRoom("b"), which adds b in manage mode.
                for ((roomId, name) in state.rooms) {
                    LeaveSpaceViewKt.SpaceItem(SelectableSpaceRoom(roomId, name, roomId in state.selectedRoomIds), true, { state.eventSink(SpaceEvents.PickRoom(roomId)) }, composer, 0)
                }
                // Enabled only when at least one room is picked, so RemovePickedRooms is never
                // sent from here with an empty selection.
                IconKt.Button(
                    "", { state.eventSink(SpaceEvents.RemovePickedRooms) }, Modifier.testTag("space_remove_rooms"), state.selectedRoomIds.isNotEmpty(),
                    null, false, false, null, composer, 0, 240,
                )
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}

/**
 * The regular content: the back button (tag `space_back`), the space's rooms, each opening when clicked, then the invite's
 * accept and decline buttons for an invite, or the leave and create-room buttons for a joined space. Manage mode is
 * turned on from the space's actions ([SpaceActions]), so [onOpenManageRooms] is not drawn here again.
 */
class SpaceViewLambda5(
    private val state: SpaceState,
    private val onBackClick: () -> Unit,
    private val onCreateRoomClick: () -> Unit,
    private val onAcceptInvite: () -> Unit,
    private val onDeclineInvite: () -> Unit,
    private val onLeaveSpace: () -> Unit,
    private val onOpenRoom: () -> Unit,
    private val onOpenManageRooms: () -> Unit,
    private val classId: Int,
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            emitColumn(composer, Modifier) {
                BackButtonKt.BackButton(onBackClick, Modifier.testTag("space_back"), null, null, false, composer, 0, 28)
                for ((roomId, name) in state.rooms) {
                    // Each headline lambda captures its own room's name.
                    val headline = composableLambda(composer, -1437364576, true) { c: Composer, _: Int -> TextKt.Text(name, Modifier, c, 0) }
                    // PickRoom must go first: outside manage mode it sets the presenter's
                    // pickedRoomId synchronously, and onOpenRoom reads that value; in the other
                    // order, the previously clicked room, or none, would open.
                    IconKt.ListItem(null, null, null, null, null, false, false, { state.eventSink(SpaceEvents.PickRoom(roomId)); onOpenRoom() }, headline, composer, 0, 127)
                }
                if (state.isInvited) {
                    Buttons(it, onAcceptInvite, onDeclineInvite, composer, 0)
                } else {
                    // Leave and create room sit side by side in a row, 8 dp apart and centred
                    // vertically.
                    emitNode(composer, RowKt.rowMeasurePolicy(Arrangement.spacedBy(8.dp), Alignment.CenterVertically, composer, 0), Modifier) {
                        SpaceViewKtExternalSyntheticLambda24(onLeaveSpace, onCreateRoomClick, 7).invoke(RowScopeInstance, composer, 0)
                    }
                }
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}

/** A space's avatar (its initial in a circle) followed by its name. */
fun SpaceAvatarAndNameRow(name: String?, avatarData: AvatarData, modifier: Modifier, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1189432137)
    if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
        // The gap is half the avatar's size; for a size of 32 the initial and the name are 16 dp
        // apart.
        emitNode(c, RowKt.rowMeasurePolicy(Arrangement.spacedBy(avatarData.size.dp / 2), Alignment.CenterVertically, c, 0), modifier) {
            val avatar = Modifier.size(avatarData.size.dp).background(Color.LightGray, CircleShape)
            // A box centred on the circle keeps the initial in its middle.
            emitNode(c, maybeCachedBoxMeasurePolicy(Alignment.Center, false), avatar) { TextKt.Text(avatarData.initial, Modifier, c, 0) }
            // A null name is shown as empty text.
            TextKt.Text(name.orEmpty(), Modifier, c, 0)
        }
    } else {
        c.skipToGroupEnd()
    }
    c.endRestartGroup()?.updateScope { next, _ -> SpaceAvatarAndNameRow(name, avatarData, modifier, next, changed or 1) }
}

/**
 * Uses the default column policy and hands body the shared ColumnScopeInstance.
 */
private fun emitColumn(composer: Composer, modifier: Modifier, body: (ColumnScope) -> Unit) {
    emitNode(composer, DefaultColumnMeasurePolicy, modifier) { body(ColumnScopeInstance) }
}

/** Emits one layout node with [policy] and [modifier], composing [body] as its children. */
internal fun emitNode(composer: Composer, policy: MeasurePolicy, modifier: Modifier, body: () -> Unit) {
    // The key hash, composition locals and materialized modifier are read at the parent's
    // position, before the node is started.
    val hash = composer.compositeKeyHashCode.hashCode()
    val locals = composer.currentCompositionLocalMap
    val materialized = composer.materialize(modifier)
    // With no applier, no node can be emitted, so composition stops here.
    if (composer.applier == null) {
        invalidApplier()
        throw NullPointerException()
    }
    composer.startReusableNode()
    // When inserting, a new LayoutNode is created; on recomposition, the node already at this slot
    // is reused.
    if (composer.inserting) composer.createNode(LayoutNode.Constructor) else composer.useNode()
    // Updater.set writes a value when the node is new or when the value differs from the one last
    // set.
    Updater<ComposeUiNode>(composer).set(policy, ComposeUiNode.SetMeasurePolicy)
    Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
    Updater<ComposeUiNode>(composer).set(hash, ComposeUiNode.SetCompositeKeyHash)
    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
    // Composed between start and endNode, so any nodes body emits become this node's children.
    body()
    composer.endNode()
}
