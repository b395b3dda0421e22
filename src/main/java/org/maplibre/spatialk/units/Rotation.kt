/*
 * Angles and lengths stored in one base unit each. A unit converts by its base units per unit:
 * multiplying converts into the base unit, and dividing converts out of it.
 */
package org.maplibre.spatialk.units

import kotlinx.serialization.Serializable

/** An angle, stored in counter-clockwise turns. */
@Serializable
public class Rotation(public val rotationsCCW: Double) : Comparable<Rotation> {
  public operator fun plus(other: Rotation): Rotation = Rotation(rotationsCCW + other.rotationsCCW)

  public operator fun minus(other: Rotation): Rotation = Rotation(rotationsCCW - other.rotationsCCW)

  /**
   * Kotlin's % keeps the dividend's sign, so -0.25 turns rem 1.0 turn gives -0.25, not 0.75.
   */
  public operator fun rem(other: Rotation): Rotation = Rotation(rotationsCCW % other.rotationsCCW)

  override fun compareTo(other: Rotation): Int = rotationsCCW.compareTo(other.rotationsCCW)

  /**
   * Example: 0.5 turns in Degrees is 0.5 / (1/360) = 180.0.
   */
  public fun toDouble(unit: RotationUnit): Double = rotationsCCW / unit.rotationsPerUnit

  /**
   * The number comes first and the unit's symbol is appended, e.g. "180.0°".
   */
  public fun toString(unit: RotationUnit): String = "${toDouble(unit)}${unit.symbol}"
}

public class RotationUnit(public val rotationsPerUnit: Double, public val symbol: String)

public object DMS {
  public val Degrees: RotationUnit = RotationUnit(1.0 / 360.0, "°")
}

/**
 * Example: 90.0 in Degrees becomes 90 * (1/360) = 0.25 turns.
 */
public fun Double.toRotation(unit: RotationUnit): Rotation = Rotation(this * unit.rotationsPerUnit)

/** A distance, stored in metres. */
public class Length(public val meters: Double)

public class LengthUnit(public val metersPerUnit: Double)

public object International {
  public val Meters: LengthUnit = LengthUnit(1.0)
}
