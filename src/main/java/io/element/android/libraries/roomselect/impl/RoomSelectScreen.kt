/*
 * Draws the room picker from a RoomSelectState by driving the Composer API directly.
 * RoomSelectView opens a restart group, remembers a back-enabled flag and the list's scroll state,
 * and emits a column holding the top bar, the picked rooms, the fading users section and a lazy
 * list of rooms. emitNode creates or reuses one layout node and sets its measure policy, locals,
 * key hash and modifier before composing its children. Taps reach the state's onToggleRoom and
 * onUserSelected callbacks and the onBack and onSubmit parameters; the view keeps no picker state
 * beyond its two remembered values.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.libraries.roomselect.impl

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import io.element.android.libraries.designsystem.bridge.AnimatedVisibilityKt
import io.element.android.libraries.designsystem.bridge.ColumnKt
import io.element.android.libraries.designsystem.bridge.LazyDslKt
import io.element.android.libraries.designsystem.bridge.RowKt
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.matrix.ui.model.SelectRoomInfo

/**
 * The room picker: a top bar with the back button ([RoomSelectViewLambda2] id 0) and the done
 * action (test tag `room_select_done`, handing the picked rooms to [onSubmit]), the picked rooms
 * ([RoomSelectViewLambda11] id 0), the users of the direct rooms ([RoomSelectViewLambda14] id 0,
 * shown while there are any) and the rooms, one row each ([RoomSelectViewLambda21] id 0).
 */
fun RoomSelectView(state: RoomSelectState, onBack: () -> Unit, onSubmit: (List<String>) -> Unit, modifier: Modifier, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1130586126)
    // When shouldExecute returns false the whole body is skipped and the earlier output is kept
    // through skipToGroupEnd.
    if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
        // Remembered slots are read back in order, so backEnabled and listState must keep this
        // order; Composer.Empty marks the first composition, when each value is created and
        // stored.
        var backEnabled = c.rememberedValue()
        if (backEnabled === Composer.Empty) {
            backEnabled = mutableStateOf(true)
            c.updateRememberedValue(backEnabled)
        }
        @Suppress("UNCHECKED_CAST")
        backEnabled as MutableState<Boolean>
        var listState = c.rememberedValue()
        if (listState === Composer.Empty) {
            listState = LazyListState()
            c.updateRememberedValue(listState)
        }
        emitNode(c, ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, c, 0), modifier.fillMaxSize()) {
            emitNode(c, RowKt.rowMeasurePolicy(Arrangement.SpaceBetween, Alignment.CenterVertically, c, 0), Modifier.fillMaxWidth()) {
                RoomSelectViewLambda2(onBack, backEnabled, 0).invoke(c, 0)
                // Its text is named by number only: an outlined button, enabled once a room is picked.
                IconKt.OutlinedButton("", { onSubmit(state.selectedRooms.map { it.roomId }) }, Modifier.testTag("room_select_done"),
                    state.selectedRooms.isNotEmpty(), null, false, false, null, c, 0, 0)
            }
            RoomSelectViewLambda11(state.selectedRooms, state.onToggleRoom, Modifier, 0, 0).invoke(c, 0)
            AnimatedVisibilityKt.AnimatedVisibility(
                state.users.isNotEmpty(),
                null,
                fadeIn(),
                fadeOut(),
                null,
                composableLambda(c, -1130586127, true, RoomSelectViewLambda14(state.users, state.onUserSelected, 0)),
                c,
                200064,
                18,
            )
            // listState comes from a remembered slot, so the scroll position survives
            // recomposition; the cast is needed because rememberedValue returns an untyped value.
            LazyDslKt.LazyColumn(Modifier.fillMaxSize(), listState as LazyListState, false, { scope: LazyListScope ->
                val rooms = state.rooms
                // One item per room; the contentType lambda returns null for every index, so all
                // rows share a single content type.
                LazyDslKt.items(scope, rooms.size, null, { _: Int -> null }, composableLambdaInstance(-1130586128, true) { _: Any, index: Int, c2: Composer, _: Int ->
                    val room: SelectRoomInfo = rooms[index]
                    val isSelected = room in state.selectedRooms
                    // A row stays enabled when it is picked or while more may be picked: with
                    // maxNumberOfRooms 3 and three rooms picked, only those three rows can be
                    // tapped, to unpick them.
                    RoomSelectViewLambda21(room, isSelected, isSelected || state.canSelectMore, state.onToggleRoom, 0, 0).invoke(c2, 0)
                })
            }, c)
        }
    } else {
        c.skipToGroupEnd()
    }
    // When endRestartGroup returns a scope, that scope re-runs RoomSelectView with the same
    // arguments on recomposition.
    c.endRestartGroup()?.updateScope { c2, _ -> RoomSelectView(state, onBack, onSubmit, modifier, c2, updateChangedFlags(changed or 1)) }
}

/** Emits one layout node with [policy] and [modifier], composing [body] as its children. */
private fun emitNode(composer: Composer, policy: MeasurePolicy, modifier: Modifier, body: () -> Unit) {
    val hash = composer.compositeKeyHashCode.hashCode()
    val locals = composer.currentCompositionLocalMap
    val materialized = composer.materialize(modifier)
    // Without an applier no node can be emitted; invalidApplier reports it and the
    // NullPointerException ends the call.
    if (composer.applier == null) {
        invalidApplier()
        throw NullPointerException()
    }
    composer.startReusableNode()
    // The first composition of this node creates a new LayoutNode; later compositions reuse the
    // node already in place.
    if (composer.inserting) composer.createNode(LayoutNode.Constructor) else composer.useNode()
    // Updater.set applies a value on insertion or when it differs from the last one, so an
    // unchanged policy, locals, hash or modifier causes no node update.
    Updater<ComposeUiNode>(composer).set(policy, ComposeUiNode.SetMeasurePolicy)
    Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
    Updater<ComposeUiNode>(composer).set(hash, ComposeUiNode.SetCompositeKeyHash)
    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
    // body runs between the node's start and endNode, so the nodes it emits become this node's
    // children.
    body()
    composer.endNode()
}
