package io.element.android.call.impl

import com.fendetor.appyx.core.`FlowExtKt$withPrevious$$inlined$filter$1$2`
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import org.junit.Assert.assertEquals
import org.junit.Test

class CollectContinuationTest {
    @Test
    fun resumingReentersTheCollectorsEmit() {
        val results = mutableListOf<Result<Any?>>()
        val completion = Continuation<Any?>(EmptyCoroutineContext) { results += it }
        val emitted = mutableListOf<Any?>()
        val collector = `FlowExtKt$withPrevious$$inlined$filter$1$2`(FlowCollector { emitted += it }, 0)
        FlowCollectContinuation(collector, completion).resumeWith(Result.success("resumed"))
        assertEquals(listOf<Any?>(null), emitted)
        assertEquals(listOf(Result.success<Any?>(Unit)), results)
    }
}
