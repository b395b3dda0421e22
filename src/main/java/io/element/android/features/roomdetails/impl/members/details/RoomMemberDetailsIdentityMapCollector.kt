package io.element.android.features.roomdetails.impl.members.details

import kotlinx.coroutines.flow.FlowCollector

/** Merged map collector, built as (downstream, owner, id). */
class `RoomMemberDetailsPresenter$present$identityStateChanges$1$1$invokeSuspend$$inlined$map$1$2`(
    private val downstream: FlowCollector<Any?>,
    private val owner: RoomMemberDetailsPresenter,
    private val classId: Int,
) : FlowCollector<Any?> {
    // The mapping is not known from the code: values are passed on unchanged.
    override suspend fun emit(value: Any?) = downstream.emit(value)
}
