package io.element.android.features.joinroom.impl

/** What the join-room screen knows of the room. */
sealed interface ContentState {
    /** The room's details are still being fetched. */
    data object Loading : ContentState

    data class Loaded(val name: String) : ContentState

    /** No room answers to the id or alias. */
    data object UnknownRoom : ContentState
}
