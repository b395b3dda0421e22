package com.fendetor.appyx.core

import kotlinx.coroutines.flow.FlowCollector

/** Merged filter collector, built as (downstream, owner). */
class `FlowExtKt$withPrevious$$inlined$filter$1$2`(
    private val downstream: FlowCollector<Any?>,
    private val owner: Any,
) : FlowCollector<Any?> {
    // The filter's condition is not known from the code: values are passed on unchanged.
    override suspend fun emit(value: Any?) = downstream.emit(value)
}
