/*
 * Runs CallVideoRenderer inside a Robolectric activity, emits three frames into a shared flow and
 * idles the UI after each. It then checks the frame counter, the sizes reported through
 * onVideoSizeChange and which frames had their release callbacks run.
 */
package io.element.android.call.ui.video

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntSize
import io.element.android.call.api.rtc.MatrixRtcVideoFrame
import io.element.android.call.ui.TileFrameCounter
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import java.nio.ByteBuffer
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CallVideoRendererTest {
    /**
     * Builds a frame with one plane of width × height bytes at stride width and two planes a
     * quarter that size at half the stride; its release callback appends the width to released, so
     * each width in that list marks a released frame.
     */
    private fun frame(width: Int, height: Int, rotation: Int, released: MutableList<Int>) =
        MatrixRtcVideoFrame(
            width, height, rotation, 0L,
            ByteBuffer.allocateDirect(width * height), width,
            ByteBuffer.allocateDirect(width * height / 4), width / 2,
            ByteBuffer.allocateDirect(width * height / 4), width / 2,
        ) { released += width; Unit }

    @Test
    fun framesAreCountedSizesReportedRotatedAndOnlyTheLatestFrameKept() {
        restartUiDispatcher()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val frames = MutableSharedFlow<MatrixRtcVideoFrame>(extraBufferCapacity = 4)
        val counter = TileFrameCounter()
        val sizes = mutableListOf<IntSize>()
        val released = mutableListOf<Int>()
        activity.setContent {
            CallVideoRenderer(frames, mirror = false, modifier = Modifier, counter = counter, onVideoSizeChange = { sizes += it })
        }
        // With no replay, a MutableSharedFlow drops whatever is emitted while it has no collector,
        // so the UI is idled until the renderer collects, before the first tryEmit.
        idleUi()
        idleUi()

        val first = frame(640, 480, 90, released)
        val second = frame(320, 240, 90, released)
        val third = frame(320, 240, 0, released)
        for (f in listOf(first, second, third)) {
            frames.tryEmit(f)
            idleUi()
            f.release()
        }

        assertEquals(3, counter.frames)
        assertEquals(320 to 240, counter.lastWidth to counter.lastHeight)
        // A rotation of 90 swaps the reported size (640 × 480 becomes 480 × 640) while the counter
        // keeps the unrotated 320 × 240 of the last frame; rotation 0 reports 320 × 240 unchanged.
        assertEquals(listOf(IntSize(480, 640), IntSize(240, 320), IntSize(320, 240)), sizes)
        // The renderer holds the latest frame until the next one arrives.
        assertEquals(listOf(640, 320), released)
    }
}
