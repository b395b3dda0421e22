/*
 * Holds drag rotate and pitch settings whose only stored field is anchor, always set to
 * GestureAnchor.CameraCenter by the constructor. The two 3.0 dp start slops, 0.8 bearing degrees
 * per dp and -0.5 pitch degrees per dp exist only as constants in equals, hashCode and toString.
 */
package org.maplibre.compose.interaction.internal;

import androidx.camera.camera2.pipe.CameraId$$ExternalSyntheticOutline0;
import androidx.collection.MutableObjectIntMap$$ExternalSyntheticOutline0;
import androidx.compose.material3.ChipKt$$ExternalSyntheticOutline0;
import androidx.compose.ui.unit.Dp;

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
    if (Dp.equals_impl0(3.0f, 3.0f) && Dp.equals_impl0(3.0f, 3.0f) && this.anchor == dragRotatePitchSettings.anchor && Double.compare(0.8, 0.8) == 0 && Double.compare(-0.5, -0.5) == 0) {
      return true;
    }
    return false;
  }

  public final int hashCode() {
    // Folds in the two slops, then the anchor and 0.8, then adds the hash of -0.5, so only the
    // anchor's hash can differ between instances.
    int slopsHash = CameraId$$ExternalSyntheticOutline0.m(3.0f, Float.hashCode(3.0f) * 31, 31);
    int bearingHash = ChipKt$$ExternalSyntheticOutline0.m(0.8, (this.anchor.hashCode() + slopsHash) * 31, 31);
    return Double.hashCode(-0.5) + bearingHash;
  }

  public final String toString() {
    String dp = Dp.toString_impl(3.0f);
    String dp2 = Dp.toString_impl(3.0f);
    GestureAnchor gestureAnchor = this.anchor;
    StringBuilder builder = MutableObjectIntMap$$ExternalSyntheticOutline0.m_6("DragRotatePitchSettings(startSlop=", dp, ", mouseStartSlop=", dp2, ", anchor=");
    builder.append(gestureAnchor);
    builder.append(", bearingDegreesPerDp=0.8, pitchDegreesPerDp=-0.5)");
    return builder.toString();
  }
}
