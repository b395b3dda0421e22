package org.maplibre.compose.map

import java.util.concurrent.locks.ReentrantLock
import org.maplibre.compose.style.SourceDefinition
import org.maplibre.compose.style.StyleSnapshot

/** The map that owns a [MapStyleState]: its lifecycle, its style and its queued resource commands. */
internal class MapStyleAuthority(val lifecycle: MapLifecycle, val style: MapStyleState) {
    val resourceCommands = ResourceCommands()
}

/** Source definitions waiting to be applied to the style, by id; guarded by [lock]. */
internal class ResourceCommands {
    val lock = ReentrantLock()
    val pendingSources = HashMap<String, SourceDefinition<*>>()
}

/** The sources a style generation declares. */
internal class StyleDeclarations(snapshot: StyleSnapshot) {
    val sources: Map<String, SourceDefinition<*>> = snapshot.sources
}

public enum class StyleLoadState { Pending, Ready }

/** A source the map manages in its style. */
internal class ManagedSource(val definition: SourceDefinition<*>)

/** A layer the map manages in its style. */
internal class ManagedLayer(val id: String)

/** A resource the map publishes, such as an image. */
public class MapResource<T>(public val id: String, public val value: T)

/** The native style of a loaded style generation. */
public class MlnFfiStyle internal constructor()
