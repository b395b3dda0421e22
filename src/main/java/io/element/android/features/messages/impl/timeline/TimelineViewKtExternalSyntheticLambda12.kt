package io.element.android.features.messages.impl.timeline

import androidx.compose.foundation.lazy.LazyListState

/**
 * Returns true when the list is scrolled near its start (first visible index below 3) and [flag] is set.
 */
class TimelineViewKtExternalSyntheticLambda12(
    val lazyListState: LazyListState,
    val flag: Boolean,
    val classId: Int,
) : () -> Boolean {

    /**
     * The index is zero-based, so items 0, 1 and 2 count as near the start. When flag is false the
     * result is always false.
     */
    override fun invoke(): Boolean {
        return when (classId) {
            0 -> lazyListState.firstVisibleItemIndex < 3 && flag
            else -> lazyListState.firstVisibleItemIndex < 3 && flag
        }
    }
}
