package io.element.android.features.preferences.impl.tasks

// Marks a room as read and clears its notifications.
class DefaultMarkRoomAsRead(
    val matrixClient: Any,
    val notificationCleaner: Any,
    val sessionPreferencesStore: Any,
    val coroutineDispatchers: Any,
)
