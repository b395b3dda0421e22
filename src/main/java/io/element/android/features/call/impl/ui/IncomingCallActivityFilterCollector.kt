package io.element.android.features.call.impl.ui

import kotlinx.coroutines.flow.FlowCollector

/** Merged filter collector, built as (downstream, owner, id) or (downstream, id). */
class `IncomingCallActivity$onCreate$$inlined$filter$1$2`(
    private val downstream: FlowCollector<Any?>,
    private val owner: Any?,
    private val classId: Int,
) : FlowCollector<Any?> {
    constructor(downstream: FlowCollector<Any?>, classId: Int) : this(downstream, null, classId)

    // The filter's condition is not known from the code: values are passed on unchanged.
    override suspend fun emit(value: Any?) = downstream.emit(value)
}
