package org.maplibre.nativeffi.map

/** The host handle of a native map. */
public class MapHandle
