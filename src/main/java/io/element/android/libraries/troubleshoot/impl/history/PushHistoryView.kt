/*
 * Lays out the received pushes in a lazy column, one clickable text per push, built from its date,
 * provider and comment. The list's scroll state is remembered in the composition, and each row is
 * composed from the item at its index.
 */
package io.element.android.libraries.troubleshoot.impl.history

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import io.element.android.libraries.designsystem.bridge.LazyDslKt
import io.element.android.libraries.designsystem.bridge.TextKt
import io.element.android.libraries.push.api.history.PushHistoryItem
import io.element.android.x.MainNodeLambda

/** The received pushes, one line each. */
fun PushHistoryContent(state: PushHistoryState, modifier: Modifier, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-748329409)
    val items = state.pushHistoryItems
    // Composer.Empty marks the first composition; the state made then is stored and read back
    // afterwards, so the scroll position outlives recompositions.
    var listState = c.rememberedValue()
    if (listState == Composer.Empty) {
        listState = LazyListState()
        c.updateRememberedValue(listState)
    }
    // The item content is made in composition; the list's scope only hands it on.
    val itemContent = composableLambda(c, 1977561013, true, { _: Any?, index: Int, c2: Composer, _: Int ->
        PushHistoryItem(items[index], {}, c2, 0)
    })
    LazyDslKt.LazyColumn(modifier, listState as LazyListState, false, { scope: LazyListScope ->
        LazyDslKt.items(scope, items.size, null, { _: Int -> null }, itemContent)
    }, c)
    c.endRestartGroup()?.updateScope(MainNodeLambda(17, state, modifier) as (Composer, Int) -> Unit)
}

/** A push's date, provider and comment. */
fun PushHistoryItem(item: PushHistoryItem, onClick: () -> Unit, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(1150216093)
    // Null fields are dropped before joining: date "A", no provider and comment "B" give "A\nB";
    // all three null give an empty text.
    val text = listOfNotNull(item.formattedDate, item.providerInfo, item.comment).joinToString("\n")
    // The list passes an empty handler, so a tap does nothing.
    TextKt.Text(text, Modifier.clickable(onClick = onClick), c, 0)
    c.endRestartGroup()?.updateScope(MainNodeLambda(16, item, onClick) as (Composer, Int) -> Unit)
}
