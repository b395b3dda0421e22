package org.maplibre.compose.camera

import kotlin.time.Duration

/** How the camera moves to a new position. */
public sealed class CameraAnimation {
    /** A flight along a curve: [speed] relative to MapLibre's default, or over a fixed [duration]. */
    public class Fly(builder: Builder) : CameraAnimation() {
        public val speed: Double = builder.speed
        public val duration: Duration? = builder.duration

        public class Builder {
            public var speed: Double = 1.2
            public var duration: Duration? = null
        }
    }
}
