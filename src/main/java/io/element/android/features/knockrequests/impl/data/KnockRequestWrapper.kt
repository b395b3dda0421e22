package io.element.android.features.knockrequests.impl.data

/** A request to join the room, and whether the own user has seen it. */
data class KnockRequestWrapper(val userId: String, val isSeen: Boolean)
