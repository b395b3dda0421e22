/*
 * Holds a swipe's state: every drag delta from draggableState is added, unclamped, to offsetState,
 * while isResettingOnRelease is a separate observable flag.
 */
package io.element.android.libraries.designsystem.swipe

import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class SwipeableActionsState {
    var isResettingOnRelease: Boolean by mutableStateOf(false)
    val offsetState: MutableFloatState = mutableFloatStateOf(0f)
    val draggableState = DraggableState { delta -> offsetState.value += delta; }
}
