package org.maplibre.compose.interaction.internal;

/** Momentum after a pitch; duration is a kotlin.time.Duration in its raw form. */
public record PitchMomentum(boolean enabled, double minimumSpeedDegreesPerSecond, long duration) {}
