package org.maplibre.nativeffi.camera

import kotlin.time.Duration

/** How a native camera change is animated: over [duration], or at [velocity] where none is given. */
public class AnimationOptions(public val duration: Duration? = null, public val velocity: Double? = null)
