/*
 * Groups the camera settings of the pan, zoom, rotate and pitch gestures.
 */
package org.maplibre.compose.interaction.internal;

public record CameraSettings(PanCameraConfiguration pan, VelocityCameraConfiguration zoom, RotateCameraConfiguration rotate, PitchCameraConfiguration pitch) {}
