package io.element.android.call.impl

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/**
 * Keeps the picture-in-picture state of the [activity] in sync with the call [controller]
 * while the activity is at least started.
 */
internal class ElementCallPictureInPictureAttach(
    private val controller: DefaultElementCallController,
    private val activity: ComponentActivity,
) {
    suspend fun observeParams() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // combine emits only once both flows have a value, then on every change of either;
            // each pair replaces the whole params.
            combine(
                controller.state.map { it.isInCall },
                controller.state.map { it.isMicrophoneMuted },
                BooleanPairFactory,
            ).collect(PictureInPictureParamsCollector(this, activity))
        }
    }

    suspend fun observePictureInPictureRequests() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // The current value counts too, so an activity started during a call whose
            // picture-in-picture is requested enters it at once.
            controller.state
                .map { it.isInPictureInPicture }
                .distinctUntilChanged()
                .filter { it }
                .collect {
                    activity.enterPictureInPictureMode()
                }
        }
    }
}
