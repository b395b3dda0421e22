package org.maplibre.compose.map

/** The native side of one map of a runtime. */
public class MlnFfiMapSession
