/*
 * Shows a poll's question as text, at 0.6 alpha once the poll has ended and fully opaque
 * otherwise.
 */
package io.element.android.features.poll.impl

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import io.element.android.call.ui.CallTileLambda1
import io.element.android.libraries.designsystem.bridge.TextKt

/** A poll's question; an ended poll's is dimmed. Defaults bit 2 leaves the modifier at Modifier. */
@Suppress("UNCHECKED_CAST")
fun PollTitleView(questionText: String, isPollEnded: Boolean, modifier: Modifier, composer: Composer, changed: Int, defaults: Int) {
    val restart = composer.startRestartGroup(-1833870264)
    // Example: defaults 4 gives 4 and 4 = 4, so the plain Modifier is used. Defaults 0 keeps the
    // caller's modifier.
    val base = if (defaults and 4 != 0) Modifier else modifier
    TextKt.Text(questionText, base.alpha(if (isPollEnded) 0.6f else 1f), restart, 0)
    // The restart lambda gets the raw modifier and defaults rather than base, so a rerun resolves
    // the default again in the same way.
    restart.endRestartGroup()?.updateScope(CallTileLambda1(questionText, isPollEnded, modifier, changed, defaults) as (Composer, Int) -> Unit)
}
