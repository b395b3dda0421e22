package org.maplibre.compose.interaction;

import org.maplibre.compose.interaction.internal.VelocityMomentum;

/** The values of a velocity momentum, to change; duration is a kotlin.time.Duration in its raw form. */
public final class PitchMomentumBuilder {
    public boolean enabled;
    public double minimumSpeedDegreesPerSecond;
    public long duration;

    public PitchMomentumBuilder(VelocityMomentum momentum) {
        enabled = momentum.enabled();
        minimumSpeedDegreesPerSecond = momentum.minimumSpeed();
        duration = momentum.maximumDuration();
    }
}
