/*
 * Composes an empty Box in the modifier's space for a virtual item. Its restart lambda keeps the
 * item, the room info, the event sink, the modifier and the changed bits, under class id 26.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.messages.impl.timeline.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import io.element.android.appnav.root.`RootViewKt$$ExternalSyntheticLambda0`
import io.element.android.features.messages.impl.timeline.TimelineRoomInfo
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.libraries.designsystem.bridge.BoxKt

/** A virtual item's row of the timeline, in the space given by the modifier. */
@Suppress("UNCHECKED_CAST")
fun TimelineItemVirtualRow(
    virtual: TimelineItem.Virtual,
    timelineRoomInfo: TimelineRoomInfo,
    eventSink: Function1<*, *>,
    modifier: Modifier,
    composer: Composer,
    changed: Int,
) {
    val c = composer.startRestartGroup(1390518224)
    // Skips when the bits say nothing changed.
    if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
        BoxKt.Box(modifier, c, 0)
    } else {
        c.skipToGroupEnd()
    }
    // A null scope means the group read no state and never needs a rerun on its own.
    c.endRestartGroup()?.updateScope(
        `RootViewKt$$ExternalSyntheticLambda0`(virtual, timelineRoomInfo, eventSink, modifier, changed, 26) as (Composer, Int) -> Unit,
    )
}
