package io.element.android.features.messages.impl.timeline

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshotFlow
import io.element.android.libraries.designsystem.bridge.EffectsKt
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** How many loaded items before the oldest one the timeline asks for older ones. */
private const val PREFETCH_DISTANCE = 10

/**
 * Runs [prefetch] each time the list comes within [PREFETCH_DISTANCE] items of the end of what is
 * loaded (the timeline's oldest items, at the highest indices).
 */
@Suppress("UNCHECKED_CAST")
fun TimelinePrefetchingHelper(lazyListState: LazyListState, prefetch: () -> Unit, composer: Composer, changed: Int) {
    val restart = composer.startRestartGroup(-1470296346)
    val effect: suspend CoroutineScope.() -> Unit = {
        snapshotFlow {
            val info = lazyListState.layoutInfo
            val last = info.visibleItemsInfo.lastOrNull()?.index ?: -1
            info.totalItemsCount > 0 && last >= info.totalItemsCount - 1 - PREFETCH_DISTANCE
        }.collect { nearEnd -> if (nearEnd) prefetch() }
    }
    EffectsKt.LaunchedEffect(lazyListState, effect as (CoroutineScope, Continuation<Unit>) -> Any?, restart, 0)
    restart.endRestartGroup()?.updateScope(TimelineViewKtExternalSyntheticLambda10(lazyListState, prefetch, changed, 0))
}

/**
 * Runs [onScrollStarted] each time a scroll of the list starts.
 */
@Suppress("UNCHECKED_CAST")
fun ScrollHelper(lazyListState: LazyListState, onScrollStarted: () -> Unit, composer: Composer, changed: Int) {
    val restart = composer.startRestartGroup(1873528415)
    val effect: suspend CoroutineScope.() -> Unit = {
        snapshotFlow { lazyListState.isScrollInProgress }.collect { scrolling -> if (scrolling) onScrollStarted() }
    }
    EffectsKt.LaunchedEffect(lazyListState, effect as (CoroutineScope, Continuation<Unit>) -> Any?, restart, 0)
    restart.endRestartGroup()?.updateScope(TimelineViewKtExternalSyntheticLambda10(lazyListState, onScrollStarted, changed, 1))
}
