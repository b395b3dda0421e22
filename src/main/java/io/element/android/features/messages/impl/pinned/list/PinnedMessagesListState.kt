package io.element.android.features.messages.impl.pinned.list

/** The pinned events shown by the list. */
data class PinnedMessagesListState(val pinnedEvents: List<Any>)
