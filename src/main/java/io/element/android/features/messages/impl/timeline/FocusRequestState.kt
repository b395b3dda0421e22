package io.element.android.features.messages.impl.timeline

/** A request to bring one event of the timeline into view. */
sealed interface FocusRequestState {
    data object None : FocusRequestState

    /** The event is loaded, at [index] in the timeline's list. */
    data class Success(val index: Int) : FocusRequestState
}
