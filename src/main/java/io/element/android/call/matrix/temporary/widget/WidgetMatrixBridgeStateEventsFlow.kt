/*
 * On each collection, subscribes to the upstream RustSyncServiceSpecialMap and passes its
 * emissions through one of several wrapping collectors chosen by r8ClassId. The downstream
 * collector is wrapped, not replaced, so values reach it through the chosen wrapper, which also
 * gets a fixed integer argument.
 */
package io.element.android.call.matrix.temporary.widget

import com.fendetor.appyx.core.`FlowExtKt$withPrevious$$inlined$filter$1$2` as WithPreviousFilterCollector
import io.element.android.features.call.impl.ui.`IncomingCallActivity$onCreate$$inlined$filter$1$2` as IncomingCallFilterCollector
import io.element.android.libraries.matrix.impl.`RustMatrixClient$special$$inlined$map$1$2` as RustMatrixClientSpecialMapCollector
import io.element.android.libraries.matrix.impl.sync.RustSyncServiceSpecialMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WidgetMatrixBridgeStateEventsFlow(
    private val upstream: RustSyncServiceSpecialMap,
    // Selects which of the merged flow transforms this instance applies
    private val r8ClassId: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Ids 0 and 1 use the same collector type and differ only in the integer passed; 2 and 3
        // do likewise. Any other id, negatives included, takes the last branch.
        when (r8ClassId) {
            0 -> upstream.collect(WithPreviousFilterCollector(collector, 27))
            1 -> upstream.collect(WithPreviousFilterCollector(collector, 23))
            2 -> upstream.collect(IncomingCallFilterCollector(collector, 1))
            3 -> upstream.collect(IncomingCallFilterCollector(collector, 2))
            else -> upstream.collect(RustMatrixClientSpecialMapCollector(collector, 20))
        }
    }
}
