@file:OptIn(InternalComposeApi::class)

package io.element.android.features.messages.impl

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.unit.dp
import io.element.android.features.messages.impl.messagecomposer.MessageComposerState
import io.element.android.features.messages.impl.messagecomposer.MessageComposerViewKt
import io.element.android.features.messages.impl.timeline.TimelineState
import io.element.android.features.messages.impl.timeline.TimelineView
import io.element.android.features.messages.impl.timeline.protection.TimelineProtectionState
import io.element.android.libraries.designsystem.bridge.ColumnKt

/** The messages screen: the room's timeline over the message composer; a long click on a message hands its event id to [onMessageLongClick]. */
fun MessagesView(timelineState: TimelineState, composerState: MessageComposerState, onMessageLongClick: (Any?) -> Unit, modifier: Modifier, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1745473170)
    if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
        var remembered = c.rememberedValue()
        if (remembered === Composer.Empty) {
            remembered = LazyListState() to TimelineProtectionState()
            c.updateRememberedValue(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        val (lazyListState, protectionState) = remembered as Pair<LazyListState, TimelineProtectionState>
        val none: (Any?) -> Unit = {}
        val none2: (Any?, Any?) -> Unit = { _, _ -> }
        ColumnKt.Column(
            modifier,
            composableLambda(c, -1745473169, true, { c2: Composer, _: Int ->
                TimelineView(
                    timelineState, protectionState, none, none, none, none2, onMessageLongClick, none, none2, none2, none, none, none,
                    Modifier, lazyListState, object : NestedScrollConnection {}, 0f, c2, 0, 0,
                )
            }),
            composableLambda(c, -1745473168, true, { c2: Composer, _: Int ->
                MessageComposerViewKt.MessageComposerView(composerState, Modifier.fillMaxWidth().height(56.dp), c2, 0)
            }),
            c, 0,
        )
    } else {
        c.skipToGroupEnd()
    }
    c.endRestartGroup()?.updateScope { c2, _ -> MessagesView(timelineState, composerState, onMessageLongClick, modifier, c2, updateChangedFlags(changed or 1)) }
}
