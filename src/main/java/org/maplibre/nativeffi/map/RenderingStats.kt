package org.maplibre.nativeffi.map

/** Statistics of one rendered frame. */
public class RenderingStats
