package io.element.android.libraries.matrix.api.timeline

/** A room's timeline. */
interface Timeline {
    /** Which events a timeline follows. */
    enum class Mode { Live }
}
