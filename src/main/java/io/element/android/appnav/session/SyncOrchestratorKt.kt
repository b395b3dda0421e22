@file:JvmName("SyncOrchestratorKt")

package io.element.android.appnav.session

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

// Exponential backoff: 1s, 2s, 4s, 8s, 16s, 32s
private val second = 1.toDuration(DurationUnit.SECONDS)

/**
 * A list of boxed Duration values. Each entry is built as a whole multiple of one second.
 */
// There are six entries in total, and they add up to 63 s.
val RESTART_BACKOFF_DELAYS: List<Duration> = listOf(second, second * 2, second * 4, second * 8, second * 16, second * 32)

// This is a single value kept apart from the list, shorter than the 32 s largest step plus
// the 16 s before it.
val RESTART_BACKOFF_RESET_DELAY: Duration = 30.toDuration(DurationUnit.SECONDS)
