@file:Suppress("UNCHECKED_CAST")

package com.fendetor.appyx.core

import io.element.android.call.impl.FlowCollectContinuation
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Merged filter collector, built as (downstream, owner) or (downstream, id). */
class `FlowExtKt$withPrevious$$inlined$filter$1$2`(
    private val downstream: FlowCollector<Any?>,
    private val owner: Any?,
    private val classId: Int = -1,
) : FlowCollector<Any?> {
    constructor(downstream: FlowCollector<Any?>, classId: Int) : this(downstream, null, classId)

    override suspend fun emit(value: Any?) = suspendCoroutineUninterceptedOrReturn<Unit> { cont -> step(value, cont) }

    // emit's state machine: label 0 filters and hands the value on, label 1 is the resumption
    // through FlowCollectContinuation after the downstream emit suspended.
    private fun step(value: Any?, cont: Continuation<Unit>): Any? {
        val machine = if (cont is FlowCollectContinuation && (cont.label and Int.MIN_VALUE) != 0) {
            cont.apply { label -= Int.MIN_VALUE }
        } else {
            FlowCollectContinuation(this, cont as Continuation<Any?>)
        }
        when (machine.label) {
            0 -> {
                // Id 16 keeps the call's own tile once there is one (the controller reads it as non-null).
                // What the other filters test is not known from the code: their values are passed on unchanged.
                if (classId == 16 && value == null) return Unit
                // Id 27 (the widget bridge's state events) drops the null that the bridge gives while not ready.
                if (classId == 27 && value == null) return Unit
                machine.label = 1
                if ((downstream::emit as (Any?, Continuation<Any?>) -> Any?)(value, machine) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            1 -> (machine.result as Result<Any?>).getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
