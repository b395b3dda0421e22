package io.element.android.features.joinroom.impl

/** What the join-room screen knows of the room it offers to join. */
interface ContentState
