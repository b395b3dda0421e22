/*
 * Describes bearing snapping whose only stored state is targets, built by BearingTargets.at(0.0)
 * in the constructor; the enabled flag true and the tolerance 7.0 exist only as constants inside
 * equals, hashCode and toString.
 */
package org.maplibre.compose.interaction;

/** Bearing snapping configuration. */
public final class BearingSnapping {
  /** Bearing targets for snapping. */
  public final BearingTargets targets;

  public BearingSnapping() {
    BearingTargets targets = BearingTargets.at(0.0);
    this.targets = targets;
  }

  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof BearingSnapping)) {
      return false;
    }
    BearingSnapping bearingSnapping = (BearingSnapping) obj;
    // Since the tolerance check compares 7.0 with 7.0, two instances are equal exactly when their
    // targets are equal.
    if (this.targets.equals(bearingSnapping.targets)
        && Double.compare(7.0, 7.0) == 0) {
      return true;
    }
    return false;
  }

  public final int hashCode() {
    int hashCode = Boolean.hashCode(true) * 31;
    BearingTargets bearingTargets = this.targets;
    return Double.hashCode(7.0) + (hashCode + bearingTargets.bearings.hashCode()) * 31;
  }

  public final String toString() {
    return "BearingSnapping(enabled=true, targets=" + this.targets + ", tolerance=7.0)";
  }
}
