/*
 * Whether rotating is on, its momentum, bearing snapping and extra gesture options.
 */
package org.maplibre.compose.interaction.internal;

import java.util.List;

import org.maplibre.compose.interaction.BearingSnapping;

public record RotateCameraConfiguration(boolean enabled, VelocityMomentum momentum, BearingSnapping bearingSnapping, List<?> options) {}
