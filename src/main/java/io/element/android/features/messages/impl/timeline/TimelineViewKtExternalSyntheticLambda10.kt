/*
 * Restarts one of two scroll-related composables with the captured list state and action: classId
 * 0 selects TimelinePrefetchingHelper and any other value selects ScrollHelper. The incoming
 * changed value is not passed on; each call sends updateChangedFlags(1) instead.
 */
package io.element.android.features.messages.impl.timeline

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Recomposition entry shared by two helpers; [classId] selects which one is invoked.
 */
class TimelineViewKtExternalSyntheticLambda10(
    val lazyListState: LazyListState,
    val action: () -> Unit,
    unusedFlags: Int,
    val classId: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        when (classId) {
            0 -> TimelinePrefetchingHelper(lazyListState, action, composer, updateChangedFlags(1))
            else -> ScrollHelper(lazyListState, action, composer, updateChangedFlags(1))
        }
    }
}
