/*
 * Lays out a flow page as one column of header, then content, then footer, padded by
 * contentPadding and scrolling vertically when isScrollable is set, with its restart group and
 * scroll state handled by hand.
 */
package io.element.android.libraries.designsystem.atomic.pages

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.DefaultColumnMeasurePolicy
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composer
import androidx.compose.runtime.cache
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import io.element.android.features.joinroom.impl.JoinRoomViewLambda
import io.element.android.features.space.impl.root.emitNode

/** A page of a flow: [header], [content] and [footer] in a column, inside [contentPadding]. Restarts through [JoinRoomViewLambda]. */
fun HeaderFooterLayout(
    header: (Composer, Int) -> Unit,
    content: ComposableLambda,
    isScrollable: Boolean,
    contentPadding: PaddingValues,
    modifier: Modifier,
    footer: (Composer, Int) -> Unit,
    composer: Composer,
    changed: Int,
) {
    val c = composer.startRestartGroup(-1906468216)
    // With false as the invalid flag, the cached ScrollState is reused across recompositions, so
    // the page keeps its scroll position.
    val scrollState = c.cache(false) { ScrollState(0) }
    val scrollModifier = if (isScrollable) modifier.verticalScroll(scrollState) else modifier
    emitNode(c, DefaultColumnMeasurePolicy, scrollModifier.padding(contentPadding)) {
        header(c, 0)
        content.invoke(c, 0)
        footer(c, 0)
    }
    // When the group needs a restart, the scope is handed a lambda object built from this call's
    // arguments, and the runtime invokes it to recompose the page.
    @Suppress("UNCHECKED_CAST")
    c.endRestartGroup()?.updateScope(
        JoinRoomViewLambda(header, content, isScrollable, contentPadding, modifier, footer, changed) as (Composer, Int) -> Unit,
    )
}
