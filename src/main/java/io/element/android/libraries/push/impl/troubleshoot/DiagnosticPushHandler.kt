package io.element.android.libraries.push.impl.troubleshoot

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

// Hands diagnostic pushes to the notification troubleshooting tests.
class DiagnosticPushHandler {
    private val _state = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val state: SharedFlow<Unit> = _state

    fun handlePush() {
        _state.tryEmit(Unit)
    }
}
