/*
 * Whether a gesture is on, and its velocity momentum; used for zoom.
 */
package org.maplibre.compose.interaction.internal;

public record VelocityCameraConfiguration(boolean enabled, VelocityMomentum momentum) {}
