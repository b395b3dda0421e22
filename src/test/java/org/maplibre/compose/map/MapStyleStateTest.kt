/*
 * Checks how MapStyleState guards work against the live style and where it finds a source's
 * definition. visit returns the block's result only while the binding passed in is the style most
 * recently loaded and the map is not closing. A block that invalidates the style during its run
 * gets its result dropped. Sources are looked up first in the loaded style's declarations, then in
 * the owner's queued resource commands.
 */
package org.maplibre.compose.map

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.maplibre.compose.style.BaseStyle
import org.maplibre.compose.style.MlnFfiStyleBinding
import org.maplibre.compose.style.SourceDefinition
import org.maplibre.compose.style.StyleSnapshot

class MapStyleStateTest {
    private val lifecycle = MapLifecycle(CoroutineScope(Dispatchers.Unconfined))
    /**
     * The owner is set after construction because the authority takes the state itself as an
     * argument.
     */
    private val state = MapStyleState(BaseStyle.Demo).also { it.owner = MapStyleAuthority(lifecycle, it) }
    /**
     * Marking the binding as loaded lets onStyleLoaded accept it; each call yields a distinct
     * binding.
     */
    private fun binding() = MlnFfiStyleBinding(MlnFfiStyle(), Dispatchers.Unconfined).also { it.isLoaded = true }

    @Test
    fun `visit runs the block only on the current live style and drops a result gone stale`() = runBlocking {
        val binding = binding()
        // Nothing has loaded yet, so the block's result is dropped and visit returns null.
        assertNull(state.visit(binding) { "early" })
        state.onStyleLoaded(binding, StyleSnapshot.Empty)
        assertEquals(StyleLoadState.Ready, state.loadStates.value)
        assertEquals("live", state.visit(binding) { "live" })
        // A different binding counts as another style generation, even though it is also loaded.
        assertNull(state.visit(binding()) { "other generation" })
        // The block itself invalidates the style, so its result is stale by the time it returns
        // and is discarded.
        assertNull(state.visit(binding) { state.invalidateLoadedStyle(); "stale" })
        state.onStyleLoaded(binding, StyleSnapshot.Empty)
        // Once closing has been requested, visit refuses even the current live style.
        lifecycle.requestCloseFromOwner(null)
        assertNull(state.visit(binding) { "closing" })
    }

    @Test
    fun `a source is taken from the declarations, else from the queued commands`() {
        val declared = SourceDefinition("points", "declared")
        val queued = SourceDefinition("lines", "queued")
        state.onStyleLoaded(binding(), StyleSnapshot(mapOf("points" to declared)))
        // lines is only queued as a pending command and is not declared in the snapshot.
        state.owner.resourceCommands.pendingSources["lines"] = queued
        assertSame(declared, state.desiredSourceDefinition("points"))
        assertSame(queued, state.desiredSourceDefinition("lines"))
        // A source found in neither place yields null.
        assertNull(state.desiredSourceDefinition("none"))
    }
}
