package org.maplibre.compose.map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composition
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.IntRect
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.maplibre.compose.camera.CameraAnimation
import org.maplibre.compose.camera.CameraPosition
import org.maplibre.compose.camera.CameraUpdate
import kotlin.concurrent.withLock
import org.maplibre.compose.layers.MapLayerNode
import org.maplibre.compose.sources.GeoJsonData
import org.maplibre.compose.sources.GeoJsonSource
import org.maplibre.compose.style.BaseStyle
import org.maplibre.compose.style.SourceDefinition
import org.maplibre.compose.style.MapNode
import org.maplibre.compose.style.MapNodeApplier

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

    /** The map's loaded style: its generation, declared sources and load state. */
    public val styleState: MapStyleState = MapStyleState(style).also { it.owner = MapStyleAuthority(lifecycle, it) }

    /** The root of the map's style tree: the layers that [content] declares. */
    public val styleRoot: MapNode = MapNode()

    /** The map's native side, once its runtime has opened it. */
    @Volatile internal var session: MlnFfiMapSession? = null

    /** Queues [sources] for the map's style; the native map gets them once it is open. */
    internal fun declareSources(sources: List<GeoJsonSource>) {
        val commands = styleState.owner.resourceCommands
        commands.lock.withLock { sources.forEach { commands.pendingSources[it.id] = SourceDefinition(it.id, it.data) } }
        session?.let { applySources(it) }
    }

    /** Hands the queued sources to the native map of [session], on the engine thread. */
    internal fun applySources(session: MlnFfiMapSession) {
        val commands = styleState.owner.resourceCommands
        val pending = commands.lock.withLock { commands.pendingSources.values.toList().also { commands.pendingSources.clear() } }
        if (pending.isNotEmpty()) session.setSources(pending.associate { it.id to it.data as GeoJsonData })
    }

    /** Sets the camera to [position] at once. */
    public fun jumpTo(position: CameraPosition) {
        this.position = position
        session?.jumpTo(CameraUpdate(position))
    }

    /** Moves the camera to [position] under [animation]; [position] follows the map's camera frame by frame. */
    public fun animateTo(position: CameraPosition, animation: CameraAnimation) {
        session?.animate(CameraUpdate(position), animation)
    }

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

    /** Runs when the map closes: the close of its native side. */
    var onClose: (() -> Unit)? = null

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
        if (closed.compareAndSet(false, true)) onClose?.invoke()
    }
}

/**
 * Composes [mapState]'s content (its layers and sources) into the map's style tree, in a
 * composition of its own under the caller's, for as long as the caller stays composed.
 */
@Composable
public fun MapContent(mapState: MapState) {
    val parent = rememberCompositionContext()
    val composition = remember(mapState) {
        // The sources of the composed layers are declared to the map's style.
        Composition(MapNodeApplier(mapState.styleRoot) { root -> mapState.declareSources(root.children.mapNotNull { (it as? MapLayerNode)?.source }) }, parent)
    }
    DisposableEffect(composition) {
        composition.setContent(mapState.content)
        onDispose { composition.dispose() }
    }
}
