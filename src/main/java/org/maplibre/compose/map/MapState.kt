package org.maplibre.compose.map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.IntRect
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.maplibre.compose.camera.CameraPosition
import org.maplibre.compose.style.BaseStyle

/** One map of a [MapRuntime]: its camera, style and content. */
public class MapState internal constructor(
    internal val runtime: MapRuntime,
    position: CameraPosition,
    style: BaseStyle,
    internal val content: @Composable () -> Unit,
) {
    public var position: CameraPosition by mutableStateOf(position)
    public var style: BaseStyle by mutableStateOf(style)
    public var viewport: IntRect by mutableStateOf(IntRect.Zero)
    internal val lifecycle: MapLifecycle = MapLifecycle(runtime.mainScope)

    /** Closes the map at once, on the calling thread. */
    internal fun closeNow() {
        lifecycle.close()
    }
}

/** The closing of one map: requested once, then carried out on the main dispatcher. */
internal class MapLifecycle(private val mainScope: CoroutineScope) {
    val closeRequested = AtomicBoolean(false)
    val closed = AtomicBoolean(false)
    var ownerFailure: Throwable? = null
        private set

    fun postToMain(block: () -> Unit) {
        mainScope.launch { block() }
    }

    fun requestCloseFromOwner(ownerFailure: Throwable?) {
        this.ownerFailure = ownerFailure
        if (closeRequested.compareAndSet(false, true)) {
            postToMain { close() }
        }
    }

    fun close() {
        closed.set(true)
    }
}
