/*
 * Resumes a suspended emit of the collector: on resumption it stores the raw Result, flags label
 * with the sign bit, then calls the collector's emit again, passing itself as the continuation
 * that carries label and result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package io.element.android.call.impl

import com.fendetor.appyx.core.`FlowExtKt$withPrevious$$inlined$filter$1$2`
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Re-enters the collector's emit state machine when it resumes.
internal class FlowCollectContinuation(
    private val collector: `FlowExtKt$withPrevious$$inlined$filter$1$2`,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    var label: Int = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit and keeps the low bits, so label 1 becomes 0x80000001.
        this.label = label or Int.MIN_VALUE
        // The value argument is always null here.
        return (collector::emit as (Any?, Continuation<Any?>) -> Any?)(null, this)
    }
}
