package io.element.android.libraries.matrix.impl.sync

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The sync service's mapped flow; its mapping is not known from the code: upstream values are passed on unchanged. */
class RustSyncServiceSpecialMap(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(collector)
}
