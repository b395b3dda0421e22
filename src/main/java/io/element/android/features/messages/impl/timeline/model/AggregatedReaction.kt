package io.element.android.features.messages.impl.timeline.model

/** The reactions with one [key] on an event; highlighted when the current user sent one of them. */
data class AggregatedReaction(val key: String, val isHighlighted: Boolean = false)
