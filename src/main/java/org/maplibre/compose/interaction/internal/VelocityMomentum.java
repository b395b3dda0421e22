package org.maplibre.compose.interaction.internal;

/** Momentum after a zoom or rotation; maximumDuration is a kotlin.time.Duration in its raw form. */
public record VelocityMomentum(boolean enabled, double minimumSpeed, long maximumDuration) {}
