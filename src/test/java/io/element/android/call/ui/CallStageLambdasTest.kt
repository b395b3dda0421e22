/*
 * Calls small function objects of the call stage directly, with no composition. callback and
 * dispatch build CallStageCallback and CallStageDispatch through reflection with accessibility
 * switched on. The CallStageExternalSyntheticLambda14 cases are constructed and invoked with plain
 * arguments. Each test feeds in fakes, records what gets handed on and compares it with the
 * expected result.
 */
package io.element.android.call.ui

import androidx.compose.foundation.GestureState
import androidx.compose.foundation.gestures.DraggableGestureConnection
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsProperties
import io.element.android.call.api.rtc.MatrixRtcTileId
import io.element.android.call.api.rtc.MatrixRtcTileKind
import io.element.android.features.messages.impl.timeline.model.AggregatedReaction
import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.matrix.api.encryption.RecoveryState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.maplibre.compose.camera.CameraAnimation
import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.seconds

class CallStageLambdasTest {
    /**
     * Looks up the (Boolean, Any, Any, Int) constructor and casts the new instance to a
     * no-argument function. Only the return type goes unchecked, so a wrong result type surfaces
     * where the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun callback(flag: Boolean, first: Any?, second: Any?, tag: Int): () -> Any =
        Class.forName("io.element.android.call.ui.CallStageCallback")
            .getDeclaredConstructor(Boolean::class.java, Any::class.java, Any::class.java, Int::class.java)
            .apply { isAccessible = true }
            .newInstance(flag, first, second, tag) as () -> Any

    /**
     * Resolves the nested Tag enum by name and passes the matching constant to the constructor.
     * first throws NoSuchElementException for an unknown tag name.
     */
    @Suppress("UNCHECKED_CAST")
    private fun dispatch(tag: String): (Any?) -> Any? {
        val dispatch = Class.forName("io.element.android.call.ui.CallStageDispatch")
        val tagClass = Class.forName("io.element.android.call.ui.CallStageDispatch\$Tag")
        val value = tagClass.enumConstants.first { (it as Enum<*>).name == tag }
        return dispatch.getDeclaredConstructor(tagClass).apply { isAccessible = true }.newInstance(value) as (Any?) -> Any?
    }

    @Test
    fun `the tile callback asks for its tile in fullscreen only when enabled`() {
        val events = mutableListOf<ElementCallScreenEvent>()
        val sink: (ElementCallScreenEvent) -> Unit = { events += it }
        val tile = CallTileData("m1|CAMERA", false, false)
        // With the flag false nothing reaches the sink, so the single expected event comes from
        // the second call.
        callback(false, sink, tile, 0)()
        callback(true, sink, tile, 0)()
        assertEquals(listOf(ElementCallScreenEvent.ToggleFullscreen("m1|CAMERA")), events)
    }

    @Test
    fun `a reaction fires when highlighted or forced, and a toggle resets its state before handing the inverted flag`() {
        val keys = mutableListOf<String>()
        val onClick: (String) -> Unit = { keys += it }
        // The callback fires when the reaction is highlighted or the flag is true. "a" has
        // neither, "b" is highlighted and "c" is forced, so only "b" and "c" are recorded, in call
        // order.
        callback(false, onClick, AggregatedReaction("a", isHighlighted = false), 2)()
        callback(false, onClick, AggregatedReaction("b", isHighlighted = true), 2)()
        callback(true, onClick, AggregatedReaction("c", isHighlighted = false), 2)()
        assertEquals(listOf("b", "c"), keys)

        val state = mutableStateOf(true)
        var seen: Pair<Boolean, Boolean>? = null
        // The lambda records the state's value at the moment it is called, paired with the value
        // handed to it. The state started true, so the pair false to false shows two things: the
        // state was already reset, and the handed value is the inverse of true.
        callback(true, { value: Boolean -> seen = state.value to value }, state, 4)()
        assertEquals(false to false, seen)
    }

    @Test
    fun `the stage is a traversal group`() {
        val semantics = SemanticsConfiguration()
        // The dispatch writes into the configuration it is given, so the property is read back
        // from that same object.
        dispatch("TraversalGroup")(semantics)
        assertTrue(semantics[SemanticsProperties.IsTraversalGroup])
    }

    @Test
    fun `the spotlight memory is restored from its saved list`() {
        // The first six slots are shown hero, last speaker, spotlight member, spotlight kind name,
        // corner name and small-call speaker. Slots 2 and 3 combine into MatrixRtcTileId("m2",
        // SCREEN_SHARE). The tile id after them ends up in lastHeroes, while the trailing null
        // does not appear there.
        val restored = dispatch("RestoreSpotlightMemory")(
            listOf("hero", null, "m2", "SCREEN_SHARE", "BOTTOM_END", "small", MatrixRtcTileId("m3", MatrixRtcTileKind.PERSON), null),
        ) as CallSpotlightMemory
        assertEquals("hero", restored.shownHeroId)
        assertEquals(null, restored.lastSpeakerId)
        assertEquals(MatrixRtcTileId("m2", MatrixRtcTileKind.SCREEN_SHARE), restored.spotlightId)
        assertEquals(ElementCallOwnTileCorner.BOTTOM_END, restored.ownTileCorner)
        assertEquals("small", restored.smallCallSpeakerId)
        assertEquals(listOf(MatrixRtcTileId("m3", MatrixRtcTileKind.PERSON)), restored.lastHeroes)
        // A list of only the six fixed slots is accepted. With member and kind both null,
        // spotlightId comes back null.
        val noSpotlight = dispatch("RestoreSpotlightMemory")(listOf(null, null, null, null, "TOP_START", null)) as CallSpotlightMemory
        assertEquals(null, noSpotlight.spotlightId)
    }

    @Test
    fun `recovery states map to loading, off and on by their order`() {
        // Maps every RecoveryState in declaration order against five expected results: the first
        // two entries give Loading, the next two Success(false) and the last Success(true).
        val map = dispatch("RecoveryStateToAsyncData")
        assertEquals(
            listOf(AsyncData.Loading<Boolean>(null), AsyncData.Loading(null), AsyncData.Success(false), AsyncData.Success(false), AsyncData.Success(true)),
            RecoveryState.entries.map(map),
        )
    }

    @Test
    fun `the floating tile layer is lifted by the captured offset`() {
        val layer = ReusableGraphicsLayerScope()
        CallStageExternalSyntheticLambda14(100f, mutableFloatStateOf(30f), 0)(layer)
        // The layer is moved by the difference of the two values: 100 - 30 = 70.
        assertEquals(70f, layer.translationY)
    }

    /**
     * Minimal connection that exposes only an orientation, which may be null, and a gesture state.
     */
    private fun connection(orientation: Orientation?, state: GestureState) = object : DraggableGestureConnection {
        override val orientation = orientation
        override val gestureState = state
    }

    @Test
    fun `the drag gate closes on a waiting drag within the threshold of its orientation and stays closed`() {
        // Each call gets a fresh ref that starts false, unless one is passed in.
        fun gate(y: Float, connection: DraggableGestureConnection, ref: Ref.BooleanRef = Ref.BooleanRef()) =
            CallStageExternalSyntheticLambda14(y, ref, 2)(connection) as Boolean
        // For a waiting horizontal drag, 30 closes the gate (false) and 31 leaves it open, so the
        // horizontal bound includes 30.
        assertFalse(gate(30f, connection(Orientation.Horizontal, GestureState.Waiting)))
        assertTrue(gate(31f, connection(Orientation.Horizontal, GestureState.Waiting)))
        // A waiting vertical drag uses a different bound: 30 stays open, while 90 closes.
        assertTrue(gate(30f, connection(Orientation.Vertical, GestureState.Waiting)))
        assertFalse(gate(90f, connection(Orientation.Vertical, GestureState.Waiting)))
        // At 60, a null orientation or an idle drag leaves the gate open.
        assertTrue(gate(60f, connection(null, GestureState.Waiting)))
        assertTrue(gate(60f, connection(Orientation.Vertical, GestureState.Idle)))
        // Once the ref is already true, the gate answers false even for an idle drag at 200, so a
        // closed gate stays closed.
        val closed = Ref.BooleanRef().apply { element = true }
        assertFalse(gate(200f, connection(Orientation.Vertical, GestureState.Idle), closed))
    }

    @Test
    fun `a camera flight is slowed by the captured factor`() {
        val builder = CameraAnimation.Fly.Builder()
        // Both bodies write into the same builder. The expected duration of 6 s is the 3 s passed
        // in times the factor 2. speed is a Double, so it is compared within 1e-9.
        CallStageExternalSyntheticLambda14(2f, CameraAnimation.Fly(CameraAnimation.Fly.Builder()), 8)(builder)
        CallStageExternalSyntheticLambda14(3.seconds, 2f, 9)(builder)
        assertEquals(0.6, builder.speed, 1e-9)
        assertEquals(6.seconds, builder.duration)
    }
}
