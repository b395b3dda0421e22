@file:OptIn(InternalComposeApi::class)

package io.element.android.appnav.root

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import io.element.android.libraries.designsystem.bridge.BoxKt

/** The root screen: the current flow's content, filling modifier. */
@Suppress("UNCHECKED_CAST")
fun RootView(
    state: RootState,
    onOpenBugReport: Function0<*>,
    modifier: Modifier,
    content: ComposableLambda,
    composer: Composer,
    changed: Int,
) {
    val c = composer.startRestartGroup(-1594203127)
    if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
        BoxKt.Box(modifier, content, c, 0)
    } else {
        c.skipToGroupEnd()
    }
    c.endRestartGroup()?.updateScope(
        `RootViewKt$$ExternalSyntheticLambda0`(state, onOpenBugReport, modifier, content as Any?, changed, 0) as (Composer, Int) -> Unit,
    )
}
