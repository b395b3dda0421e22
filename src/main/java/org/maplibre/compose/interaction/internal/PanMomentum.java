package org.maplibre.compose.interaction.internal;

/** Momentum after a pan; baseTime is a kotlin.time.Duration in its raw form. */
public record PanMomentum(boolean enabled, double minimumSpeedDpPerSecond, long baseTime, double durationScale) {}
