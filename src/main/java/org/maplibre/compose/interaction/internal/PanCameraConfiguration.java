/*
 * Whether panning is on, and its momentum after a pan.
 */
package org.maplibre.compose.interaction.internal;

public record PanCameraConfiguration(boolean enabled, PanMomentum momentum) {}
