/*
 * Lays out the messages screen from values its node supplies: a title row with the room's name and
 * a call button, then a column holding the timeline and the message composer. The LazyListState
 * and TimelineProtectionState are created once and kept in the composition, so scroll position and
 * protection state survive recomposition. The timeline's clicks and long clicks go to the given
 * handlers, and its other events go to no-op handlers. The method follows Compose's restart-group
 * protocol by hand, rerunning itself with the same arguments when invalidated.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.messages.impl

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.unit.dp
import io.element.android.features.messages.impl.messagecomposer.MessageComposerState
import io.element.android.features.messages.impl.messagecomposer.MessageComposerViewKt
import io.element.android.features.messages.impl.timeline.TimelineState
import io.element.android.features.messages.impl.timeline.TimelineView
import io.element.android.features.messages.impl.timeline.protection.TimelineProtectionState
import io.element.android.libraries.designsystem.bridge.ColumnKt
import io.element.android.libraries.designsystem.bridge.RowKt
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.x.R
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.DefaultColumnMeasurePolicy
import io.element.android.features.space.impl.root.emitNode
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.textcomposer.`TextComposerKt$$ExternalSyntheticLambda12`
import kotlinx.collections.immutable.persistentListOf

/**
 * The messages screen: its top bar, the room's name (the title row, TextComposerKt$$ExternalSyntheticLambda12 id 2, which opens
 * the room's details) and the call action ([onCallClick]), over the room's timeline and the message composer;
 * a location or media message's content is clicked through onContentClick; the composer's location action calls onSendLocationClick.
 */
fun MessagesView(
    roomName: String, onRoomDetailsClick: () -> Unit, timelineState: TimelineState, composerState: MessageComposerState,
    onContentClick: (Any?) -> Unit, onContentLongClick: (Any?) -> Unit, onSendLocationClick: () -> Unit, onCallClick: () -> Unit,
    modifier: Modifier,
    composer: Composer, changed: Int,
) {
    val c = composer.startRestartGroup(-1745473170)
    // Same skip rule as the node's View: the body runs unless the low bits of changed are 2 and
    // the composer allows skipping.
    if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
        var remembered = c.rememberedValue()
        // Composer.Empty marks a slot never written, so the pair is built only on the first
        // composition at this position. The same objects come back on every recomposition.
        if (remembered === Composer.Empty) {
            remembered = LazyListState() to TimelineProtectionState()
            c.updateRememberedValue(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        val (lazyListState, protectionState) = remembered as Pair<LazyListState, TimelineProtectionState>
        // No-op handlers for the timeline events this screen does not handle: one for
        // single-argument events and one for two-argument events.
        val none: (Any?) -> Unit = {}
        val none2: (Any?, Any?) -> Unit = { _, _ -> }
        emitNode(c, DefaultColumnMeasurePolicy, modifier) {
        // SpaceBetween puts the title at the start of the full-width row and the call button at
        // its end, both centered vertically.
        emitNode(c, RowKt.rowMeasurePolicy(Arrangement.SpaceBetween, Alignment.CenterVertically, c, 54), Modifier.fillMaxWidth()) {
            `TextComposerKt$$ExternalSyntheticLambda12`(
                onRoomDetailsClick, roomName, persistentListOf<Any>(), AvatarData(roomName, roomName), false, null, null, SharedHistoryIcon.NONE,
            ).invoke(c, 0)
            // The test tag gives UI tests a fixed handle on the call button.
            IconKt.Button(StringResources_androidKt.stringResource(R.string.action_call, c), onCallClick, Modifier.testTag("room_call"), true, null, false, false, null, c, 0, 0)
        }
        // weight(1f) makes this column take the height the title row leaves; it holds the timeline
        // and the composer.
        ColumnKt.Column(
            with(ColumnScopeInstance) { Modifier.weight(1f) },
            composableLambda(c, -1745473169, true, { c2: Composer, _: Int ->
                TimelineView(
                    timelineState, protectionState, none, none, onContentClick, none2, onContentLongClick, none, none2, none2, none, none, none,
                    Modifier, lazyListState, object : NestedScrollConnection {}, 0f, c2, 0, 0,
                )
            }),
            composableLambda(c, -1745473168, true, { c2: Composer, _: Int ->
                MessageComposerViewKt.AttachmentsBottomSheet(composerState, onSendLocationClick, {}, Modifier, c2, 0)
                // heightIn keeps the composer at least 56dp tall while letting it grow with its
                // content.
                MessageComposerViewKt.MessageComposerView(composerState, Modifier.fillMaxWidth().heightIn(min = 56.dp), c2, 0)
            }),
            c, 0,
        )
        }
    } else {
        c.skipToGroupEnd()
    }
    // updateChangedFlags on changed or 1 sets the force bit, so the restarted call runs its body.
    c.endRestartGroup()?.updateScope { c2, _ -> MessagesView(roomName, onRoomDetailsClick, timelineState, composerState, onContentClick, onContentLongClick, onSendLocationClick, onCallClick, modifier, c2, updateChangedFlags(changed or 1)) }
}
