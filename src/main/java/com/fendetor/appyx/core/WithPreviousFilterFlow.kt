/*
 * Implements one Flow type whose behavior is chosen by an integer switch. For values 0 through 27,
 * source is collected as an upstream Flow through one of four collector classes, each built from
 * the downstream collector and a fixed integer. Value 28 calls source as a suspend lambda and
 * emits its single result, and any other value iterates source as an array. No state survives
 * between calls, so each collect starts over from source.
 */
package com.fendetor.appyx.core

import com.fendetor.appyx.core.`FlowExtKt$withPrevious$$inlined$filter$1$2` as WithPreviousCollector
import io.element.android.features.call.impl.ui.`IncomingCallActivity$onCreate$$inlined$filter$1$2` as IncomingCallCollector
import io.element.android.libraries.matrix.impl.`RustMatrixClient$special$$inlined$map$1$2` as RustMatrixClientCollector
import io.element.android.libraries.matrix.impl.sync.`RustSyncService$special$$inlined$map$1$2` as RustSyncServiceCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Both properties are fixed at construction, and switch must match the runtime type of source,
 * because each branch casts without checking and a mismatch throws ClassCastException when collect
 * runs.
 */
class WithPreviousFilterFlow(
	val switch: Int,
	val source: Any?,
) : Flow<Any?> {
	/**
	 * Suspends until the chosen source completes, and exceptions from the cast, the upstream flow
	 * or a downstream emit propagate to the caller.
	 */
	override suspend fun collect(collector: FlowCollector<Any?>) {
		// The id picks how the source is read and which collector wraps the downstream one
		when (switch) {
			// Branches 0 to 27 differ only in collector class and the integer passed to it, so
			// switch 2 wraps collector as WithPreviousCollector(collector, 9).
			0 -> (source as Flow<*>).collect(WithPreviousCollector(collector, 0))
			1 -> (source as Flow<*>).collect(WithPreviousCollector(collector, 3))
			2 -> (source as Flow<*>).collect(WithPreviousCollector(collector, 9))
			3 -> (source as Flow<*>).collect(WithPreviousCollector(collector, 18))
			4 -> (source as Flow<*>).collect(WithPreviousCollector(collector, 20))
			5 -> (source as Flow<*>).collect(WithPreviousCollector(collector, 24))
			6 -> (source as Flow<*>).collect(WithPreviousCollector(collector, 28))
			7 -> (source as Flow<*>).collect(WithPreviousCollector(collector, 29))
			8 -> (source as Flow<*>).collect(IncomingCallCollector(collector, 5))
			9 -> (source as Flow<*>).collect(IncomingCallCollector(collector, 13))
			10 -> (source as Flow<*>).collect(IncomingCallCollector(collector, 15))
			11 -> (source as Flow<*>).collect(IncomingCallCollector(collector, 18))
			12 -> (source as Flow<*>).collect(IncomingCallCollector(collector, 23))
			13 -> (source as Flow<*>).collect(IncomingCallCollector(collector, 28))
			14 -> (source as Flow<*>).collect(IncomingCallCollector(collector, 29))
			15 -> (source as Flow<*>).collect(RustMatrixClientCollector(collector, 8))
			16 -> (source as Flow<*>).collect(RustMatrixClientCollector(collector, 9))
			17 -> (source as Flow<*>).collect(RustMatrixClientCollector(collector, 10))
			18 -> (source as Flow<*>).collect(RustMatrixClientCollector(collector, 14))
			19 -> (source as Flow<*>).collect(RustMatrixClientCollector(collector, 15))
			20 -> (source as Flow<*>).collect(RustMatrixClientCollector(collector, 19))
			21 -> (source as Flow<*>).collect(RustMatrixClientCollector(collector, 25))
			22 -> (source as Flow<*>).collect(RustSyncServiceCollector(collector, 4))
			23 -> (source as Flow<*>).collect(RustSyncServiceCollector(collector, 7))
			24 -> (source as Flow<*>).collect(RustSyncServiceCollector(collector, 21))
			25 -> (source as Flow<*>).collect(RustSyncServiceCollector(collector, 24))
			26 -> (source as Flow<*>).collect(RustSyncServiceCollector(collector, 25))
			27 -> (source as Flow<*>).collect(RustSyncServiceCollector(collector, 26))
			// Runs the suspend block once and emits its result
			28 -> collector.emit((source as suspend () -> Any?).invoke())
			// Emits every element of the array in order
			else -> for (v in source as Array<*>) {
				// Each emit suspends before the next element is read. An empty array completes
				// without emitting, and negative switch values or values above 28 also reach this
				// branch.
				collector.emit(v)
			}
		}
	}
}
