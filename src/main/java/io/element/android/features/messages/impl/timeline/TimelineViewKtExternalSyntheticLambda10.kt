package io.element.android.features.messages.impl.timeline

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import coil3.decode.DecodeUtils
import org.slf4j.helpers.Util

/**
 * Recomposition entry shared by two helpers; [classId] selects which one is invoked.
 */
class TimelineViewKtExternalSyntheticLambda10(
    val lazyListState: LazyListState,
    val action: () -> Unit,
    unusedFlags: Int,
    val classId: Int,
) : (GapComposer, Int) -> Unit {

    /**
     * classId 0 calls the prefetching helper and any other value calls the scroll helper. Both get
     * flags built from 1 rather than the incoming changed value.
     */
    override fun invoke(composer: GapComposer, changed: Int) {
        when (classId) {
            0 -> DecodeUtils.TimelinePrefetchingHelper(lazyListState, action, composer, Updater.updateChangedFlags(1))
            else -> Util.ScrollHelper(lazyListState, action, composer, Updater.updateChangedFlags(1))
        }
    }
}
