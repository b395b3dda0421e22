/*
 * Resumes a suspended collect of the ChildAwareObserveChangesFlow: on resumption it stores the raw
 * Result, flags label with the sign bit, then calls collect again with itself as the continuation
 * holding label and result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package io.element.android.call.impl

import com.fendetor.appyx.core.children.ChildAwareObserveChangesFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Re-enters the mapped flow's collect state machine when it resumes.
internal class MapCollectContinuation(
    private val flow: ChildAwareObserveChangesFlow,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    var label: Int = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Keeps the low bits while setting the sign bit, so label 2 becomes 0x80000002.
        this.label = label or Int.MIN_VALUE
        // The collector argument is always null in this call.
        return (flow::collect as (FlowCollector<Any?>?, Continuation<Any?>) -> Any?)(null, this)
    }
}
