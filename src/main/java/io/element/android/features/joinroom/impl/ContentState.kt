package io.element.android.features.joinroom.impl

import org.gallarel.rustcomponents.sdk.JoinRule

/** What the join-room screen knows of the room. */
sealed interface ContentState {
    /** The room's details are still being fetched. */
    data object Loading : ContentState

    /** A room found: its name, and who may join it (null until the SDK's preview of the room tells). */
    data class Loaded(val name: String, val joinRule: JoinRule? = null) : ContentState

    /** No room answers to the id or alias. */
    data object UnknownRoom : ContentState
}
