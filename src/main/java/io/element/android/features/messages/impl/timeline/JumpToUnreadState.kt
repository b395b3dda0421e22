package io.element.android.features.messages.impl.timeline

/** Whether the timeline can jump to the first unread message, at [index] in its list. */
sealed interface JumpToUnreadState {
    data object Hidden : JumpToUnreadState

    data class Available(val index: Int) : JumpToUnreadState
}
