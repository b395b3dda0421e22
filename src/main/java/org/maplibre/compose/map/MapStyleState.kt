/*
 * Tracks one map style's lifecycle: its load state, the declared sources of the current style
 * generation, and the loaded native binding. The load state is exposed both as Compose state and
 * as a flow. onStyleLoaded starts a generation and marks it Ready, while invalidateLoadedStyle
 * clears the declarations, binding and managed maps. isLive and visit let work run only against a
 * binding that is still current, not closed and Ready. Source lookups check the generation's
 * declarations first, then definitions still queued on the owner's resource commands.
 */
package org.maplibre.compose.map

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.referentialEqualityPolicy
import androidx.compose.runtime.setValue
import androidx.compose.runtime.structuralEqualityPolicy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.maplibre.compose.style.BaseStyle
import org.maplibre.compose.style.MlnFfiStyleBinding
import org.maplibre.compose.style.SourceDefinition
import org.maplibre.compose.style.StyleSnapshot
import org.maplibre.compose.util.formatToString
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.withLock

public class MapStyleState(
    baseStyle: BaseStyle,
) {
    /**
     * Must be assigned before desiredSourceDefinition, isLive or visit is called, because they
     * read it; reading it earlier throws for an uninitialized lateinit property.
     */
    internal lateinit var owner: MapStyleAuthority

    private val declarations = AtomicReference(StyleDeclarations(StyleSnapshot.Empty))
    private val loadedStyle = AtomicReference<MlnFfiStyleBinding?>(null)
    /**
     * Referential equality means every newly assigned map notifies readers, even when its entries
     * equal the previous map's.
     */
    private var sourcesState: Map<String, ManagedSource> by mutableStateOf(emptyMap(), referentialEqualityPolicy())
    private var layersState: Map<String, ManagedLayer> by mutableStateOf(emptyMap(), referentialEqualityPolicy())
    private var baseStyleState: BaseStyle by mutableStateOf(baseStyle, structuralEqualityPolicy())
    private val loadStateState = mutableStateOf<StyleLoadState>(StyleLoadState.Pending)
    internal val loadStates = MutableStateFlow<StyleLoadState>(StyleLoadState.Pending)
    private var publishedResources: StateFlow<List<MapResource<*>>>? = null

    /**
     * Writes both holders so Compose readers and flow collectors observe the same state.
     */
    internal fun setLoadState(newState: StyleLoadState) {
        loadStateState.value = newState
        loadStates.value = newState
    }

    /**
     * Drops the declarations and the loaded style binding of this style generation and clears the
     * managed sources and layers.
     */
    internal fun invalidateLoadedStyle() {
        declarations.set(StyleDeclarations(StyleSnapshot.Empty))
        publishedResources = null
        // Once this is null, isCurrentLoadedStyle returns false for the old binding, so visit
        // calls still pending against it yield null.
        loadedStyle.getAndSet(null)
        sourcesState = emptyMap()
        layersState = emptyMap()
    }

    /**
     * Starts a style generation: [binding] becomes the loaded style, declaring the sources of
     * [snapshot], and the style is ready.
     */
    internal fun onStyleLoaded(binding: MlnFfiStyleBinding, snapshot: StyleSnapshot) {
        declarations.set(StyleDeclarations(snapshot))
        loadedStyle.set(binding)
        setLoadState(StyleLoadState.Ready)
    }

    val loadState: StyleLoadState
        get() =
            loadStateState.value

    /**
     * Returns null when neither the current declarations nor the pending commands hold id.
     */
    internal fun desiredSourceDefinition(id: String): SourceDefinition<*>? {
        declarations.get().sources[id]?.let { return it }
        // Falls back to a definition still queued on the owner's resource commands.
        val commands = owner.resourceCommands
        return commands.lock.withLock { commands.pendingSources[id] } as SourceDefinition<*>?
    }

    internal fun isCurrentLoadedStyle(binding: MlnFfiStyleBinding): Boolean = loadedStyle.get() === binding

    fun isLive(binding: MlnFfiStyleBinding): Boolean =
        binding.isLoaded &&
            !owner.lifecycle.closeRequested.get() &&
            owner.style.loadState == StyleLoadState.Ready &&
            owner.style.isCurrentLoadedStyle(binding)

    /** Calls [block] only if [binding] is still the current live style generation. */
    internal suspend fun <T> visit(
        binding: MlnFfiStyleBinding,
        block: suspend MlnFfiStyle.() -> T,
    ): T? {
        // Liveness is checked before block runs and again after it returns, so a result produced
        // while the generation was replaced or closed is dropped as null.
        val result = binding.awaitOwner { if (isLive(binding)) block(this) else null }
        return result?.takeIf { isLive(binding) }
    }

    override fun toString(): String = formatToString("MapStyleState", "loadState" to loadState)
}
