package io.element.android.libraries.matrix.api.room

/** Room state event types. */
enum class StateEventType {
    BeaconInfo,
}

/** Room message event types. */
enum class MessageEventType {
    Beacon,
}
