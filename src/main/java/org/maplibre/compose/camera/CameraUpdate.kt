package org.maplibre.compose.camera

/** A move of the camera to hand to a map. */
public class CameraUpdate
