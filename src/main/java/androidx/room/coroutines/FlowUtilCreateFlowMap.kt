package androidx.room.coroutines

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.scan

/**
 * This app's merged flow operators. Built with two flows, a transform and an id, it combines the
 * latest values of both flows; built with an initial value, a flow and an operation, it folds the
 * flow from that value, emitting the initial value and then each new result.
 */
class `FlowUtil$createFlow$$inlined$map$1`(
    private val first: Any?,
    private val upstream: Flow<*>,
    private val block: suspend (Any?, Any?) -> Any?,
    private val classId: Int,
) : Flow<Any> {
    constructor(initial: Any?, upstream: Flow<*>, operation: suspend (Any?, Any?) -> Any?) : this(initial, upstream, operation, FOLD)

    override suspend fun collect(collector: FlowCollector<Any>) {
        val flow = when (classId) {
            FOLD -> upstream.scan(first) { acc, value -> block(acc, value) }
            else -> combine(first as Flow<*>, upstream) { a, b -> block(a, b) }
        }
        flow.collect { collector.emit(it!!) }
    }

    private companion object {
        const val FOLD = -1
    }
}
