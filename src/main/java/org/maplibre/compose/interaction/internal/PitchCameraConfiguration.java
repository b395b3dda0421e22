/*
 * Whether pitching is on, and its momentum after a pitch.
 */
package org.maplibre.compose.interaction.internal;

public record PitchCameraConfiguration(boolean enabled, PitchMomentum momentum) {}
