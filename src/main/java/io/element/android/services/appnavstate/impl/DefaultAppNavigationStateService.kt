package io.element.android.services.appnavstate.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class DefaultAppNavigationStateService(
    private val appForegroundStateService: Any,
    private val coroutineScope: CoroutineScope,
) {
    private val _openRoom = MutableStateFlow<Pair<String, String>?>(null)

    /** The room shown now, as its session id and room id; null when no room is shown. */
    val openRoom: StateFlow<Pair<String, String>?> = _openRoom

    fun onNavigateToRoom(sessionId: String, roomId: String) {
        _openRoom.value = sessionId to roomId
    }

    fun onLeavingRoom(sessionId: String, roomId: String) {
        _openRoom.compareAndSet(sessionId to roomId, null)
    }
}
