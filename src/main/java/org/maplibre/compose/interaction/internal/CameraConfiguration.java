/*
 * Pairs the per-gesture camera settings with a map of start callbacks keyed by camera component.
 * Gesture handling reads the enabled flags and momentum from settings and invokes an onStart entry
 * as a gesture begins. Equality and hashing cover both parts.
 */
package org.maplibre.compose.interaction.internal;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import org.maplibre.compose.interaction.BearingSnapping;

/** The gestures' camera settings and the callbacks run when a gesture starts moving a component. */
public final class CameraConfiguration {
    public final CameraSettings settings;
    /**
     * A component with no entry has no callback, and the gesture code invokes entries with a
     * null-safe call.
     */
    public final Map<CameraComponent, Function0<?>> onStart;

    /** Every gesture enabled, with momentum, rotation also by a two-finger drag, and no start callbacks. */
    public CameraConfiguration() {
        // Every momentum time is 300 ms, passed as a Duration's raw long. Minimum speeds are 150
        // dp/s for pan, 0.5 for zoom, and 10 for rotate and pitch. The empty callback map is
        // immutable.
        this(new CameraSettings(
                new PanCameraConfiguration(true, new PanMomentum(true, 150.0, DurationKt.toDuration(300, DurationUnit.MILLISECONDS), 1.0)),
                new VelocityCameraConfiguration(true, new VelocityMomentum(true, 0.5, DurationKt.toDuration(300, DurationUnit.MILLISECONDS))),
                new RotateCameraConfiguration(true, new VelocityMomentum(true, 10.0, DurationKt.toDuration(300, DurationUnit.MILLISECONDS)), new BearingSnapping(), List.of(new DragRotatePitchSettings())),
                new PitchCameraConfiguration(true, new PitchMomentum(true, 10.0, DurationKt.toDuration(300, DurationUnit.MILLISECONDS)))),
                Collections.emptyMap());
    }

    public CameraConfiguration(CameraSettings settings, Map<CameraComponent, Function0<?>> onStart) {
        this.settings = settings;
        this.onStart = onStart;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CameraConfiguration camera && settings.equals(camera.settings) && onStart.equals(camera.onStart);
    }

    @Override
    public int hashCode() {
        return Objects.hash(settings, onStart);
    }
}
