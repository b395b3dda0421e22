package io.element.android.call.ui

import kotlinx.coroutines.flow.FlowCollector

/** Merged collector, built as (id, downstream, owner). */
class `CallStageKt$CallStage$1$1$2`(
    private val classId: Int,
    private val downstream: FlowCollector<Any?>,
    private val owner: Any,
) : FlowCollector<Any?> {
    // What each id does to a value is not known from the code: values are passed on unchanged.
    override suspend fun emit(value: Any?) = downstream.emit(value)
}
