package io.element.android.call.impl

import androidx.activity.ComponentActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * A flow collector that collects pairs of flags and applies them as picture-in-picture
 * parameters to the given [ComponentActivity].
 * Failures are logged and otherwise ignored.
 */
internal class PictureInPictureParamsCollector(
    scope: CoroutineScope,
    private val activity: ComponentActivity,
) : FlowCollector<Pair<Boolean, Boolean>> {
    override suspend fun emit(value: Pair<Boolean, Boolean>) {
        val (isInCall, isMuted) = value
        try {
            activity.setPictureInPictureParams(
                pictureInPictureParams(activity, isInCall, isMuted),
            )
        } catch (c: CancellationException) {
            // Cancellation must propagate here; otherwise the generic catch below would swallow it
            // and keep collecting after the scope is cancelled.
            throw c
        } catch (e: Exception) {
            // Any other failure only skips this update; the next emitted pair tries again.
            Timber.w(e, "ElementCall: cannot set picture-in-picture params")
        }
    }
}
