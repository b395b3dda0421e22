package io.element.android.features.messages.impl.timeline.model

/** A reaction on a timeline item, by its key (the emoji or text reacted with). */
data class AggregatedReaction(val key: String)
