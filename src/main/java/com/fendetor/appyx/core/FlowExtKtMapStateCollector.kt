package com.fendetor.appyx.core

import kotlinx.coroutines.flow.FlowCollector

/** Merged map collector, built as (downstream, owner, id): emits the owner function's result for each value. */
class `FlowExtKt$mapState$$inlined$map$1$2`(
    private val downstream: FlowCollector<Any?>,
    private val transform: Function1<*, *>,
    private val classId: Int,
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) = downstream.emit((transform as (Any?) -> Any?)(value))
}
