package org.maplibre.nativeffi.camera

/** How a native camera change is animated. */
public class AnimationOptions
