package io.element.android.features.messages.impl.timeline

import androidx.compose.runtime.staticCompositionLocalOf
import io.element.android.libraries.matrix.api.core.UserId

/** How the timeline's events are rendered, handed to every item of the timeline. */
data class ComposeLocalTimelineEventRendererConfig(val useNewTimelineEventRenderer: Boolean, val currentUserId: UserId)

/** The renderer configuration of the timeline being composed (null outside a timeline). */
val LocalTimelineEventRendererConfig = staticCompositionLocalOf<ComposeLocalTimelineEventRendererConfig?> { null }
