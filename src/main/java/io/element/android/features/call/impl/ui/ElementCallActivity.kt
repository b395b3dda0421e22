/*
 * Hosts the app's call UI. onCreate injects the dependencies, takes the shared call controller
 * from the graph, and attaches picture-in-picture handling to this activity. It then sets a
 * full-screen overlay bound to that controller. A coroutine on the lifecycle scope waits for the
 * call to begin and then end, and finishes the activity. The coroutine is cancelled if the
 * activity is destroyed first.
 */
package io.element.android.features.call.impl.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import io.element.android.call.impl.ElementCallPictureInPicture
import io.element.android.call.ui.ElementCallOverlayKt
import io.element.android.features.call.impl.pip.PictureInPicturePresenter
import io.element.android.libraries.architecture.merged.TransactionElement
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.designsystem.bridge.ComponentActivityKt
import io.element.android.x.ElementXApplication
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

// The call screen's activity; the app graph's inject(ElementCallActivity) sets its dependencies.
// It shows the app's call, keeps its picture-in-picture window in step with the call, and closes
// when the call is over.
class ElementCallActivity : ComponentActivity() {
    lateinit var presenterFactory: Any
    lateinit var appPreferencesStore: Any
    lateinit var featureFlagService: Any
    lateinit var enterpriseService: Any
    lateinit var pictureInPicturePresenter: PictureInPicturePresenter
    lateinit var buildMeta: BuildMeta
    lateinit var audioFocus: Any
    lateinit var consoleMessageLogger: TransactionElement.Key

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val graph = (application as ElementXApplication).appGraph
        // Injection must come before any lateinit field is read; reading one earlier throws.
        graph.inject(this)
        val controller = graph.defaultElementCallControllersProvider().controller
        ElementCallPictureInPicture(controller).attach(this)
        // The activity closes once its call, having started, is over.
        lifecycleScope.launch {
            // dropWhile skips the values before the first true, so an activity opened before the
            // join does not close at once. first then waits for a later false. For example, false,
            // true, true, false finishes on the last value.
            controller.state.map { it.isInCall }.dropWhile { !it }.first { !it }
            finish()
        }
        // Passed as the overlay's fourth argument; it draws nothing.
        val nothing = ComposableLambdaImpl(-1871153201, true, { _: Composer, _: Int -> })
        ComponentActivityKt.setContent(this, null, composableLambdaInstance(-1871153200, true, { c: Composer, _: Int ->
            ElementCallOverlayKt.ElementCallOverlay(controller, Modifier.fillMaxSize(), null, nothing, c, 0)
        }))
    }
}
