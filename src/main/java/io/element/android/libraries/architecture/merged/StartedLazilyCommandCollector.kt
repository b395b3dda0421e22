package io.element.android.libraries.architecture.merged

import kotlinx.coroutines.flow.FlowCollector

/**
 * This app's merged collector that carries the library name
 * `kotlinx.coroutines.flow.StartedLazily$command$1$1`, built as (downstream, owner, id).
 */
class `StartedLazily$command$1$1`(
    private val downstream: FlowCollector<Any?>,
    private val owner: Any,
    private val classId: Int,
) : FlowCollector<Any?> {
    // What each id does to a value is not known from the code: values are passed on unchanged.
    override suspend fun emit(value: Any?) = downstream.emit(value)
}
