/*
 * Argument checks that reject negative or non-finite values with an IllegalArgumentException
 * naming the value.
 */
package org.maplibre.compose.interaction

import kotlin.time.Duration

public fun requireNonnegativeFinite(value: Double, name: String) {
    // NaN fails isFinite, while -0.0 passes because it compares equal to 0.0.
    require(value.isFinite() && value >= 0.0) { "$name must be finite and nonnegative, was $value" }
}

@JvmName("requireNonnegativeFiniteDuration")
public fun requireNonnegativeFinite(value: Duration, name: String) {
    require(value.isFinite() && !value.isNegative()) { "$name must be finite and nonnegative, was $value" }
}

@JvmName("durationToString")
public fun durationToString(value: Duration): String = value.toString()
