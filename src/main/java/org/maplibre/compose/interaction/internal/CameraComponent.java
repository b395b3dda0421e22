package org.maplibre.compose.interaction.internal;

/** The parts of the camera that gestures move. */
public enum CameraComponent { Pan, Zoom, Rotate, Pitch }
