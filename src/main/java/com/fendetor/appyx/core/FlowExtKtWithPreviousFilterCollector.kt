package com.fendetor.appyx.core

import kotlinx.coroutines.flow.FlowCollector

/** Merged filter collector, built as (downstream, owner) or (downstream, id). */
class `FlowExtKt$withPrevious$$inlined$filter$1$2`(
    private val downstream: FlowCollector<Any?>,
    private val owner: Any?,
    private val classId: Int = -1,
) : FlowCollector<Any?> {
    constructor(downstream: FlowCollector<Any?>, classId: Int) : this(downstream, null, classId)

    override suspend fun emit(value: Any?) {
        // Id 16 keeps the call's own tile once there is one (the controller reads it as non-null).
        // What the other filters test is not known from the code: their values are passed on unchanged.
        if (classId == 16 && value == null) return
        // Id 27 (the widget bridge's state events) drops the null that the bridge gives while not ready.
        if (classId == 27 && value == null) return
        downstream.emit(value)
    }
}
