package io.element.android.libraries.matrix.impl.sync

import kotlinx.coroutines.flow.FlowCollector

/** Merged map collector, built as (downstream, owner) or (downstream, id). */
class `RustSyncService$special$$inlined$map$1$2`(
    private val downstream: FlowCollector<Any?>,
    private val owner: Any?,
    private val classId: Int = -1,
) : FlowCollector<Any?> {
    constructor(downstream: FlowCollector<Any?>, classId: Int) : this(downstream, null, classId)

    // The mapping is not known from the code: values are passed on unchanged.
    override suspend fun emit(value: Any?) = downstream.emit(value)
}
