package io.element.android.features.messages.impl

/** The icon the room's top bar shows for who can read the room's history. */
enum class SharedHistoryIcon { NONE, SHARED, WORLD_READABLE }
