package com.fendetor.appyx.core

import kotlin.coroutines.Continuation

/**
 * Two-argument suspend lambdas merged into one class, taking (arity, completion, id). The tree
 * builds id 6, the transform that pairs the media player's state with the composed media's id.
 */
class `FlowExtKt$withPrevious$1`(
    arity: Int,
    completion: Continuation<Any?>?,
    @JvmField val classId: Int,
) : suspend (Any?, Any?) -> Any? {
    override suspend fun invoke(first: Any?, second: Any?): Any? = first to second
}
