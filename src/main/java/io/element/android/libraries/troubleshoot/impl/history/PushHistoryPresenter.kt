package io.element.android.libraries.troubleshoot.impl.history

import androidx.compose.runtime.Composer
import dev.zacsweers.metro.Provider
import io.element.android.libraries.designsystem.bridge.SnapshotStateKt
import io.element.android.libraries.push.api.history.PushHistoryItem
import io.element.android.libraries.push.impl.history.DefaultPushHistoryService

/** The pushes received, from the push history service. */
class PushHistoryPresenter(private val pushHistoryService: DefaultPushHistoryService) {
    fun present(composer: Composer, changed: Int): PushHistoryState {
        val flow = pushHistoryService.pushHistoryItemsFlow
        @Suppress("UNCHECKED_CAST")
        val items = SnapshotStateKt.collectAsState(flow, flow.value, composer, 0, 2).value as List<PushHistoryItem>
        return PushHistoryState(items)
    }

    /** Creates the push history presenter; the graph hands it to the node that shows it. */
    interface Factory {
        fun create(): PushHistoryPresenter

        /** Holds the factory of the presenter's dependencies, whichever host the graph passes. */
        class Impl(private val delegateFactory: Any) : Factory {
            override fun create() = PushHistoryPresenter((delegateFactory as Provider<*>).invoke() as DefaultPushHistoryService)
        }
    }
}
