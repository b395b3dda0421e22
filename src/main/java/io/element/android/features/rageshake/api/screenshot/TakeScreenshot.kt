/*
 * Captures what the window shows and reports it once: TakeScreenshot reads the root of the current
 * view, launches an effect keyed on it that draws that view into a new bitmap, and passes the
 * Success or Error to onScreenshot. capture turns any exception into an Error, so the callback is
 * called for a failed capture too.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.rageshake.api.screenshot

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.platform.LocalView
import io.element.android.call.ui.ElementCallScreenKtExternalSyntheticLambda15
import io.element.android.libraries.designsystem.bridge.EffectsKt
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Draws the current window's view into a bitmap once, after composition, and hands the result
 * (or the failure) to [onScreenshot].
 */
fun TakeScreenshot(onScreenshot: Function1<Any?, Unit>, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1405186570)
    if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
        val view = c.consume(LocalView).rootView
        val block: suspend CoroutineScope.() -> Unit = { onScreenshot(capture(view)) }
        // Keyed on view, the effect runs once per root view and is restarted only if recomposition
        // reads a different root view.
        @Suppress("UNCHECKED_CAST")
        EffectsKt.LaunchedEffect(view, block as Function2<CoroutineScope, Continuation<Unit>, Any?>, c, 0)
    } else {
        c.skipToGroupEnd()
    }
    @Suppress("UNCHECKED_CAST")
    c.endRestartGroup()?.updateScope(ElementCallScreenKtExternalSyntheticLambda15(5, onScreenshot) as (Composer, Int) -> Unit)
}

private fun capture(view: View): ImageResult = try {
    // ARGB_8888 takes 4 bytes a pixel, so a 1080 by 2400 view needs 1080 × 2400 × 4 = 10,368,000
    // bytes. A view with zero width or height makes createBitmap throw, which ends as an Error.
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    ImageResult.Success(bitmap)
} catch (e: Exception) {
    ImageResult.Error(e)
}
