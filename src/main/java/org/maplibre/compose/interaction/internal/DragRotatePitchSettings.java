/*
 * Holds drag rotate and pitch settings whose only stored field is anchor, always set to
 * GestureAnchor.CameraCenter by the constructor. The two 3.0 dp start slops, 0.8 bearing degrees
 * per dp and -0.5 pitch degrees per dp exist only as constants in equals, hashCode and toString.
 */
package org.maplibre.compose.interaction.internal;

import org.maplibre.compose.interaction.GestureAnchor;

public final class DragRotatePitchSettings {
  public final GestureAnchor anchor;

  public DragRotatePitchSettings() {
    this.anchor = GestureAnchor.CameraCenter;
  }

  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof DragRotatePitchSettings)) {
      return false;
    }
    DragRotatePitchSettings dragRotatePitchSettings = (DragRotatePitchSettings) obj;
    // Every comparison except anchor compares a constant with itself, so two instances are equal
    // exactly when their anchors are the same enum value.
    if (Float.compare(3.0f, 3.0f) == 0 && Float.compare(3.0f, 3.0f) == 0 && this.anchor == dragRotatePitchSettings.anchor && Double.compare(0.8, 0.8) == 0 && Double.compare(-0.5, -0.5) == 0) {
      return true;
    }
    return false;
  }

  public final int hashCode() {
    // Folds in the two slops, then the anchor and 0.8, then adds the hash of -0.5, so only the
    // anchor's hash can differ between instances.
    int slopsHash = (Float.hashCode(3.0f) * 31 + Float.hashCode(3.0f)) * 31;
    int bearingHash = ((this.anchor.hashCode() + slopsHash) * 31 + Double.hashCode(0.8)) * 31;
    return Double.hashCode(-0.5) + bearingHash;
  }

  public final String toString() {
    String dp = 3.0f + ".dp";
    String dp2 = 3.0f + ".dp";
    GestureAnchor gestureAnchor = this.anchor;
    StringBuilder builder = new StringBuilder("DragRotatePitchSettings(startSlop=").append(dp).append(", mouseStartSlop=").append(dp2).append(", anchor=");
    builder.append(gestureAnchor);
    builder.append(", bearingDegreesPerDp=0.8, pitchDegreesPerDp=-0.5)");
    return builder.toString();
  }
}
