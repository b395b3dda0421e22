/*
 * Wraps a source flow so that each collection is routed through one of several collector types
 * picked by an integer kind. collect enters a hand-driven state machine in step, which on first
 * entry wraps the downstream collector in the chosen collector and collects the source into it. If
 * that collection suspends, the state continuation re-enters step, which only rethrows a stored
 * failure or finishes. The kind is fixed at construction, so every collection of one instance uses
 * the same collector type and argument.
 */
@file:Suppress("UNCHECKED_CAST")

package com.fendetor.appyx.core.children

import com.fendetor.appyx.core.`FlowExtKt$withPrevious$$inlined$filter$1$2` as WithPreviousFilterCollector
import io.element.android.features.call.impl.ui.`IncomingCallActivity$onCreate$$inlined$filter$1$2` as IncomingCallFilterCollector
import io.element.android.call.impl.MapCollectContinuation
import io.element.android.libraries.matrix.impl.`RustMatrixClient$special$$inlined$map$1$2` as RustMatrixMapCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Shared map/filter wrapper used by several call sites. Each value of [flow] is passed to a
 * collector chosen by [kind], which transforms or filters it before it reaches the downstream collector.
 */
class ChildAwareObserveChangesFlow(
    private val flow: Flow<Any?>,
    private val kind: Int,
) : Flow<Any?> {

    /**
     * The caller's continuation goes straight to step, whose return value, Unit or
     * COROUTINE_SUSPENDED, becomes the outcome of collect.
     */
    override suspend fun collect(
        collector: FlowCollector<Any?>,
    ) = suspendCoroutineUninterceptedOrReturn<Unit> { cont -> step(collector, cont) }

    // collect's state machine: label 0 collects the source into the kind's collector, label 1 is
    // the resumption through MapCollectContinuation after that collection suspended.
    private fun step(collector: FlowCollector<Any?>?, cont: Continuation<Unit>): Any? {
        // A MapCollectContinuation with the sign bit set in its label counts as a resume of this
        // call and is reused; for example, label 0x80000001 becomes 1 after the subtraction.
        val machine = if (cont is MapCollectContinuation && (cont.label and Int.MIN_VALUE) != 0) {
            cont.apply { label -= Int.MIN_VALUE }
        } else {
            // Any other continuation means a fresh call, so a new state object starting at label 0
            // wraps it.
            MapCollectContinuation(this, cont as Continuation<Any?>)
        }
        if (machine.label == 1) {
            (machine.result as Result<Any?>).getOrThrow()
            // Resuming returns Unit without collecting the source a second time.
            return Unit
        }
        if (machine.label != 0) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        // On a fresh call a null collector fails here with a NullPointerException, before anything
        // is collected.
        collector!!
        // The label is set to 1 before collecting, so a later resume takes the finishing branch
        // instead of repeating the collection.
        machine.label = 1
        // Kinds 0 to 28 are listed explicitly; any other value, negatives included, falls to else,
        // so kind 30 builds the same collector as kind 29.
        val chosen: FlowCollector<Any?> =
            when (kind) {
                0 -> WithPreviousFilterCollector(collector, 5)
                1 -> WithPreviousFilterCollector(collector, 1)
                2 -> WithPreviousFilterCollector(collector, 2)
                3 -> WithPreviousFilterCollector(collector, 6)
                4 -> WithPreviousFilterCollector(collector, 11)
                5 -> WithPreviousFilterCollector(collector, 12)
                6 -> WithPreviousFilterCollector(collector, 13)
                7 -> WithPreviousFilterCollector(collector, 14)
                8 -> WithPreviousFilterCollector(collector, 16)
                9 -> WithPreviousFilterCollector(collector, 17)
                10 -> WithPreviousFilterCollector(collector, 19)
                11 -> WithPreviousFilterCollector(collector, 25)
                12 -> WithPreviousFilterCollector(collector, 26)
                13 -> IncomingCallFilterCollector(collector, 0)
                14 -> IncomingCallFilterCollector(collector, 6)
                15 -> IncomingCallFilterCollector(collector, 7)
                16 -> IncomingCallFilterCollector(collector, 8)
                17 -> IncomingCallFilterCollector(collector, 10)
                18 -> IncomingCallFilterCollector(collector, 11)
                19 -> IncomingCallFilterCollector(collector, 14)
                20 -> IncomingCallFilterCollector(collector, 16)
                21 -> IncomingCallFilterCollector(collector, 17)
                22 -> IncomingCallFilterCollector(collector, 20)
                23 -> IncomingCallFilterCollector(collector, 21)
                24 -> IncomingCallFilterCollector(collector, 22)
                25 -> IncomingCallFilterCollector(collector, 27)
                26 -> RustMatrixMapCollector(collector, 3)
                27 -> RustMatrixMapCollector(collector, 4)
                28 -> RustMatrixMapCollector(collector, 5)
                else -> RustMatrixMapCollector(collector, 6)
            }
        // The source is collected with the state object as its continuation. A suspension is
        // passed up so the caller waits, and otherwise Unit ends the call at once.
        return if ((flow::collect as (FlowCollector<Any?>, Continuation<Any?>) -> Any?)(chosen, machine) === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
    }
}
