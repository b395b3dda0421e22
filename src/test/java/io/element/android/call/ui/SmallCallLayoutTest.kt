/*
 * Checks SmallCallLayout, four CallStageLambda6 invocations and the CallSpotlightMemory saver
 * against fixed inputs and expected results. The row test hands placeRows two empty maps and then
 * reads back the rectangles and grid positions it fills in. Sizes and offsets go in as packed Long
 * values, and an Offset is rebuilt from the packed value that comes back.
 */
package io.element.android.call.ui

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import io.element.android.call.api.rtc.MatrixRtcTileId
import io.element.android.call.api.rtc.MatrixRtcTileKind
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SmallCallLayoutTest {
    /**
     * Builds n camera tiles with ids c0, c1, and so on; only c0 gets true as its second argument,
     * and none gets true as its third.
     */
    private fun cameras(n: Int) = List(n) { CallTileData("c$it", it == 0, false) }

    @Test
    fun appliesToFiveCamerasAndNoRemoteScreenShare() {
        assertTrue(SmallCallLayout.applies(cameras(5) + CallTileData("mine", true, true)))
        assertFalse(SmallCallLayout.applies(cameras(6)))
        assertFalse(SmallCallLayout.applies(cameras(1) + CallTileData("theirs", false, true)))
    }

    @Test
    fun rowsAreCentredAndDragsStayInBounds() {
        val bounds = LinkedHashMap<String, Rect>()
        val positions = LinkedHashMap<String, CallStageLayout.GridPosition>()
        // The expected rectangles fit three 100-wide tiles per row with 8 between them, centred in
        // 400: (400 − 3 × 100 − 2 × 8) / 2 = 42. The lone fourth tile starts a second row at 10 +
        // 50 + 8 = 68 and is centred at (400 − 100) / 2 = 150.
        SmallCallLayout.placeRows(listOf("a", "b", "c", "d"), 3, Size(100f, 50f).packedValue, 10f, CallStageMetrics(400f, 8f), bounds, positions)
        assertEquals(Rect(42f, 10f, 142f, 60f), bounds["a"])
        assertEquals(Rect(150f, 68f, 250f, 118f), bounds["d"])
        assertEquals(CallStageLayout.GridPosition(1, 0), positions["d"])

        // Moving the 10..60 rectangle by (50, −50) would cross the right edge (60 + 50 = 110) and
        // the top edge (10 − 50 = −40), so each axis is cut to the room left: 100 − 60 = 40 and 0
        // − 10 = −10.
        val drag = SmallCallLayout.clampedDrag_S_NoaFU(Rect(10f, 10f, 60f, 60f), Offset(50f, -50f).packedValue, Rect(0f, 0f, 100f, 100f))
        assertEquals(Offset(40f, -10f), Offset(drag))
    }

    @Test
    fun stageGeometryFitsAndWidensTiles() {
        assertEquals(3, CallStageLambda6(100f, 20f, mutableStateOf(DpSize(400.dp, 10.dp)), 1).invoke())
        assertEquals(102.5f, CallStageLambda6(100f, 20f, mutableStateOf(500), 2).invoke() as Float, 0.001f)
        assertEquals(100f, CallStageLambda6(100f, 20f, mutableStateOf(0), 2).invoke())
        assertEquals(Rect(0f, 30f, 100f, 50f), CallStageLambda6(mutableFloatStateOf(30f), 100f, 20f).invoke())
    }

    @Test
    fun spotlightMemorySurvivesSaveAndRestore() {
        val hero = MatrixRtcTileId("bob", MatrixRtcTileKind.SCREEN_SHARE)
        val memory = CallSpotlightMemory("a", "b", listOf(hero), hero, ElementCallOwnTileCorner.TOP_START, "c")
        // SaverScope { true } accepts every value as saveable; save and restore may both return
        // null, and the !! turns that into a failed test.
        val saved = with(CallSpotlightMemory.Saver) { SaverScope { true }.save(memory) }!!
        val restored = CallSpotlightMemory.Saver.restore(saved)!!
        assertEquals(listOf("a", "b", "c"), listOf(restored.shownHeroId, restored.lastSpeakerId, restored.smallCallSpeakerId))
        assertEquals(listOf(hero), restored.lastHeroes)
        assertEquals(hero, restored.spotlightId)
        assertEquals(ElementCallOwnTileCorner.TOP_START, restored.ownTileCorner)
    }
}
