/*
 * Emits one layout node by hand, the way a Box does. It makes or reuses the node and gives it a
 * top-start box measure policy, the composition locals, a key hash and the clickable modifier. It
 * then composes content inside the node, so that content's nodes become its children. The node
 * work must run between startReusableNode and endNode in that order.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.messages.impl.timeline.components

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.features.messages.impl.timeline.protection.TimelineProtectionState
import io.element.android.libraries.matrix.api.timeline.Timeline

/** An event's bubble: [content] in a box that answers a click and a long click. */
fun MessageEventBubbleContent(
    event: TimelineItem.Event,
    timelineMode: Timeline.Mode,
    state: TimelineProtectionState,
    onLongClick: () -> Unit,
    onClick: () -> Unit,
    onJoinCallClick: Function1<*, Unit>,
    modifier: Modifier,
    content: ComposableLambda,
    composer: Composer,
    changed: Int,
) {
    val c = composer.startRestartGroup(1822354126)
    // The click handlers are added before materializing, so any composed modifiers among them
    // resolve against this composer.
    val materialized = c.materialize(modifier.combinedClickable(onLongClick = onLongClick, onClick = onClick))
    // Without an applier no node can be emitted, so the call fails at once.
    if (c.applier == null) {
        invalidApplier()
        throw NullPointerException()
    }
    c.startReusableNode()
    // The first composition creates the LayoutNode; later ones reuse the node already held in the
    // slot table.
    if (c.inserting) c.createNode(LayoutNode.Constructor) else c.useNode()
    Updater<ComposeUiNode>(c).set(maybeCachedBoxMeasurePolicy(Alignment.TopStart, false), ComposeUiNode.SetMeasurePolicy)
    Updater<ComposeUiNode>(c).set(c.currentCompositionLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
    Updater<ComposeUiNode>(c).set(c.compositeKeyHashCode.hashCode(), ComposeUiNode.SetCompositeKeyHash)
    Updater<ComposeUiNode>(c).set(materialized, ComposeUiNode.SetModifier)
    content.invoke(c, 0)
    c.endNode()
    // changed or 1 sets the force bit, so the rerun never skips.
    c.endRestartGroup()?.updateScope { composer1, _ ->
        MessageEventBubbleContent(event, timelineMode, state, onLongClick, onClick, onJoinCallClick, modifier, content, composer1, changed or 1)
    }
}
