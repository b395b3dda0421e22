package io.element.android.appnav.room

import kotlinx.coroutines.flow.FlowCollector

/** Merged filter collector, built as (downstream, owner, id). */
class `RoomFlowNode$subscribeToRoomInfoFlow_UILmRhc$$inlined$filter$1$2`(
    private val downstream: FlowCollector<Any?>,
    private val owner: Any,
    private val classId: Int,
) : FlowCollector<Any?> {
    // The filter's condition is not known from the code: values are passed on unchanged.
    override suspend fun emit(value: Any?) = downstream.emit(value)
}
