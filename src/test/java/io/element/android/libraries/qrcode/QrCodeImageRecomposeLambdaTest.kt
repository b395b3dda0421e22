/*
 * Composes branches of QrCodeImageKtRecomposeLambda in a ComponentActivity under Robolectric and
 * checks what they draw and which clicks they pass on. The first test renders the QR branch with
 * native graphics, copies the window into a bitmap and decodes it with ZXing. The second composes
 * six button branches in a Column, clicks every enabled clickable node through clickAll and
 * compares the callbacks received, in order.
 */
package io.element.android.libraries.qrcode

import android.graphics.Bitmap
import io.element.android.tests.composeRoots
import android.graphics.Canvas
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.unit.dp
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import io.element.android.libraries.textcomposer.components.PlayerButtonType
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics mode makes view.draw produce real pixels, which the decoding test needs.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QrCodeImageRecomposeLambdaTest {
    /**
     * Kotlin runs init blocks and property initializers in written order, so the UI dispatcher is
     * restarted before the activity below is built.
     */
    init {
        restartUiDispatcher()
    }

    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    /**
     * Clicks every node, across all Compose roots of the window, that has a click action and is
     * not disabled, reading the merged semantics tree in tree order.
     */
    private fun clickAll() = composeRoots(activity.window.decorView)
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
        .filter { SemanticsActions.OnClick in it.config && SemanticsProperties.Disabled !in it.config }
        .forEach { it.config[SemanticsActions.OnClick].action!!.invoke() }

    @Test
    fun `the QR image branch draws its data as a code that reads back`() {
        val data = "https://example.org/#/login?code=42"
        activity.setContent { QrCodeImageKtRecomposeLambda(data, Modifier.size(300.dp), true, 0).invoke(currentComposer, 0) }
        idleUi()
        val view = activity.window.decorView
        // The bitmap covers the whole window, so the code sits somewhere inside the frame; that is
        // why the decoder gets no PURE_BARCODE hint.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // getPixels fills one ARGB int per pixel, row by row with the bitmap width as stride, the
        // layout RGBLuminanceSource reads.
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        assertEquals(data, QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text)
    }

    @Test
    fun `the button branches hand on their clicks while enabled`() {
        val calls = mutableListOf<Any?>()
        activity.setContent {
            Column {
                // Each pair of calls gives one branch number (6, 7, 8) two different inputs, so
                // the expected list shows which input of each branch is clickable.
                QrCodeImageKtRecomposeLambda(persistentListOf("yes", "no"), false, { it: Any? -> calls += it }, 0, 6).invoke(currentComposer, 0)
                QrCodeImageKtRecomposeLambda(persistentListOf("ended"), true, { it: Any? -> calls += it }, 0, 6).invoke(currentComposer, 0)
                // For branch 7 the callback gets the opposite of the value passed, with null
                // giving true, as the expected block true and block false show.
                QrCodeImageKtRecomposeLambda(null, true, { it: Boolean -> calls += "block $it" }, 0, 7).invoke(currentComposer, 0)
                QrCodeImageKtRecomposeLambda(true, true, { it: Boolean -> calls += "block $it" }, 0, 7).invoke(currentComposer, 0)
                QrCodeImageKtRecomposeLambda(PlayerButtonType.Play, true, { calls += "play" }, 0, 8).invoke(currentComposer, 0)
                QrCodeImageKtRecomposeLambda(PlayerButtonType.Pause, false, { calls += "pause" }, 0, 8).invoke(currentComposer, 0)
            }
        }
        idleUi()
        clickAll()
        // Calls arrive in the Column's order; the ended row and the Pause button pass nothing on.
        assertEquals(listOf("yes", "no", "block true", "block false", "play"), calls)
    }
}
