package org.maplibre.compose.interaction;

import org.maplibre.compose.interaction.internal.PanMomentum;

/** The values of a pan momentum, to change; baseTime is a kotlin.time.Duration in its raw form. */
public final class PanMomentumBuilder {
    public boolean enabled;
    public double minimumSpeedDpPerSecond;
    public long baseTime;
    public double durationScale;

    public PanMomentumBuilder(PanMomentum momentum) {
        enabled = momentum.enabled();
        minimumSpeedDpPerSecond = momentum.minimumSpeedDpPerSecond();
        baseTime = momentum.baseTime();
        durationScale = momentum.durationScale();
    }
}
