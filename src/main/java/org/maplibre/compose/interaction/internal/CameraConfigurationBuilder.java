/*
 * Unpacks a CameraConfiguration into mutable per-gesture holders. Each holder gets the gesture's
 * enabled flag, its momentum as a builder with public fields, and its start callback taken from
 * the onStart map. Every momentum ends up in a PanMomentumBuilder or a PitchMomentumBuilder, so
 * zoom, rotate and pitch share one builder type.
 */
package org.maplibre.compose.interaction.internal;

import java.util.List;

import kotlin.jvm.functions.Function0;

import org.maplibre.compose.interaction.BearingSnapping;
import org.maplibre.compose.interaction.PanMomentumBuilder;
import org.maplibre.compose.interaction.PitchMomentumBuilder;

/** The settings of a camera configuration, per gesture, to change and build again. */
public final class CameraConfigurationBuilder {
    public static final class GestureBuilder {
        public boolean enabled;
        /**
         * Holds a PanMomentumBuilder for pan and a PitchMomentumBuilder for zoom and pitch.
         */
        public Object momentum;
        /**
         * Null when the configuration's onStart map has no entry for the component.
         */
        public Function0<?> onStart;
    }

    public static final class RotateBuilder {
        public boolean enabled;
        public PitchMomentumBuilder momentum;
        public BearingSnapping bearingSnapping;
        public List<?> options;
        public Function0<?> onStart;
    }

    public final GestureBuilder pan = new GestureBuilder();
    public final GestureBuilder zoom = new GestureBuilder();
    public final RotateBuilder rotate = new RotateBuilder();
    public final GestureBuilder pitch = new GestureBuilder();

    public CameraConfigurationBuilder(CameraConfiguration camera) {
        CameraSettings settings = camera.settings;
        pan.enabled = settings.pan().enabled();
        pan.momentum = new PanMomentumBuilder(settings.pan().momentum());
        pan.onStart = camera.onStart.get(CameraComponent.Pan);
        zoom.enabled = settings.zoom().enabled();
        zoom.momentum = new PitchMomentumBuilder(settings.zoom().momentum());
        zoom.onStart = camera.onStart.get(CameraComponent.Zoom);
        rotate.enabled = settings.rotate().enabled();
        rotate.momentum = new PitchMomentumBuilder(settings.rotate().momentum());
        rotate.bearingSnapping = settings.rotate().bearingSnapping();
        // These are the same objects as in the configuration, not copies.
        rotate.options = settings.rotate().options();
        rotate.onStart = camera.onStart.get(CameraComponent.Rotate);
        pitch.enabled = settings.pitch().enabled();
        // Pitch momentum is repacked as a VelocityMomentum, carrying over its enabled flag, speed
        // and duration, so it fits the same builder as zoom and rotate.
        VelocityMomentum pitchMomentum = new VelocityMomentum(settings.pitch().momentum().enabled(),
                settings.pitch().momentum().minimumSpeedDegreesPerSecond(), settings.pitch().momentum().duration());
        pitch.momentum = new PitchMomentumBuilder(pitchMomentum);
        pitch.onStart = camera.onStart.get(CameraComponent.Pitch);
    }
}
