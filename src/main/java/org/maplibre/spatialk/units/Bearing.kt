/*
 * Bearing wraps a Rotation measured from north and turns it into a clockwise angle and a quadrant
 * label such as "N 30 E". clockwiseRotationTo is the core: toString measures this bearing
 * clockwise from North, picks a quadrant from that angle, and then measures the printed angle from
 * North or South, whichever quadrant reference is nearer. The companion object provides the North
 * and South references used by toString.
 */
package org.maplibre.spatialk.units

import kotlin.math.sign
import kotlinx.serialization.Serializable

@Serializable @JvmInline public value class Bearing(public val rotationFromNorth: Rotation) {

  /**
   * Kotlin's % keeps the sign of the dividend, so the raw remainder can have the opposite sign to
   * a full turn. Example: going from 350° to 10° gives a difference of -340°, which keeps -340°
   * after % 360°, and adding a full turn gives 20°. The result always falls within one full turn
   * in the direction of fullTurn, and a zero remainder is returned as is.
   */
  public fun clockwiseRotationTo(other: Bearing): Rotation {
    val fullTurn = 360.0.toRotation(DMS.Degrees)
    val rem = (other.rotationFromNorth - rotationFromNorth) % fullTurn
    // Move a remainder of the wrong sign into the range of a full clockwise turn
    return if (rem.rotationsCCW == 0.0 || rem.rotationsCCW.sign == fullTurn.rotationsCCW.sign) {
      rem
    } else {
      rem + fullTurn
    }
  }

  override fun toString(): String {

    val unit: RotationUnit = DMS.Degrees
    // diff is this bearing's clockwise angle from north, within a single turn, and it alone
    // decides the quadrant.
    val diff: Rotation = North.clockwiseRotationTo(this)

    // Each quadrant includes its start and excludes its end
    val northEastRange: OpenEndRange<Rotation> = 0.0.toRotation(unit)..<90.0.toRotation(unit)
    val southEastRange: OpenEndRange<Rotation> =
      90.0.toRotation(unit)..<180.0.toRotation(unit)
    val southWestRange: OpenEndRange<Rotation> =
      180.0.toRotation(unit)..<270.0.toRotation(unit)

    // Each branch prints the angle from the nearer of North or South, so the number never goes
    // above 90. Example: 100° falls in the south-east range, and 100° to South is 80°, giving "S
    // 80 E". 200° gives South to 200° = 20°, so "S 20 W". Anything from 270° up to a full turn
    // falls to else: 300° to North is 60°, giving "N 60 W".
    return when (diff) {
      in northEastRange -> "N ${North.clockwiseRotationTo(this).toString(unit)} E"
      in southEastRange -> "S ${clockwiseRotationTo(South).toString(unit)} E"
      in southWestRange -> "S ${South.clockwiseRotationTo(this).toString(unit)} W"
      else -> "N ${clockwiseRotationTo(North).toString(unit)} W"
    }
  }

  public companion object {

    public val North: Bearing

    public val South: Bearing

    /**
     * North is 0° and South is 180°, both in degrees, and both are set here because the properties
     * have no initializers.
     */
    init {
      val unit = DMS.Degrees
      North = Bearing(0.0.toRotation(unit))
      val triangle = 22.5.toRotation(unit)
      val square = 45.0.toRotation(unit)
      val pentagon = 67.5.toRotation(unit)
      val hexagon = 90.0.toRotation(unit)
      val hectagon = 112.5.toRotation(unit)
      val octagon = 135.0.toRotation(unit)
      val decagon = 157.5.toRotation(unit)
      South = Bearing(180.0.toRotation(unit))
      val aYGon = 202.5.toRotation(unit)
      val quadDecagon = 225.0.toRotation(unit)
      val gon = 247.5.toRotation(unit)
      val dodecagon = 270.0.toRotation(unit)
      val hexaGon = 292.5.toRotation(unit)
      val heptGon = 315.0.toRotation(unit)
      val tetraGon = 337.5.toRotation(unit)
    }
  }
}
