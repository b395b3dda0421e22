/*
 * Holds the bearings that rotation snaps to, compared by value as a list.
 */
package org.maplibre.compose.interaction

/** The bearings, in degrees, that rotation snaps to. */
public class BearingTargets(@JvmField public val bearings: List<Double>) {
  override fun equals(other: Any?): Boolean = other is BearingTargets && bearings == other.bearings

  override fun hashCode(): Int = bearings.hashCode()

  override fun toString(): String = "BearingTargets(bearings=$bearings)"

  public companion object {
    /**
     * Keeps the given order, which picks the winner when two targets are in snapping range,
     * because the gesture code takes the first match.
     */
    @JvmStatic public fun at(vararg bearings: Double): BearingTargets = BearingTargets(bearings.toList())
  }
}

public enum class GestureAnchor { CameraCenter }
