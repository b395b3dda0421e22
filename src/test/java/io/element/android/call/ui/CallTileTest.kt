/*
 * Renders three CallTile instances over one shared frame flow and checks whether each tile's video
 * renderer mirrors horizontally, reading the flag through reflection. textureViews collects every
 * CallTextureView from the window's view tree, and the flags are compared in tile order.
 */
package io.element.android.call.ui

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import io.element.android.call.api.rtc.MatrixRtcVideoFrame
import io.element.android.call.ui.video.CallTextureView
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CallTileTest {
    /**
     * Walks the tree depth-first in child order, so texture views come back in the order the
     * Column placed the tiles.
     */
    private fun textureViews(view: View): List<CallTextureView> = when (view) {
        is CallTextureView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textureViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aTileShowsItsVideoMirroredOnlyForTheLocalCamera() {
        // Restarted before the activity is built, so the dispatcher is ready before any content is
        // set.
        restartUiDispatcher()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val frames = MutableSharedFlow<MatrixRtcVideoFrame>()
        // Only the first tile, with the second flag true and the third false, is expected to
        // mirror. Turning the third flag on, or the second off, gives no mirroring.
        val tiles = listOf(CallTileData("camera", true, false), CallTileData("screen", true, true), CallTileData("remote", false, false))
        activity.setContent {
            Column {
                for (tile in tiles) {
                    CallTileKt.CallTile(
                        tile, frames, Modifier, CallTileAppearance.Fullscreen, TileStats(), 0f, false, VideoTransform.None,
                        null, null, currentComposer, 0, 0,
                    )
                }
            }
        }
        idleUi()

        // Reads the renderer's private mirrorHorizontally field with accessibility switched on,
        // producing one flag per texture view found.
        val mirrored = textureViews(activity.window.decorView).map { view ->
            view.eglRenderer.javaClass.getDeclaredField("mirrorHorizontally").apply { isAccessible = true }.getBoolean(view.eglRenderer)
        }
        // Getting exactly three entries also requires each tile to create exactly one texture
        // view.
        assertEquals(listOf(true, false, false), mirrored)
    }
}
