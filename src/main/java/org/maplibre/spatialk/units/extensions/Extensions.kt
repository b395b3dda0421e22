/*
 * Turns a number in a given unit into a Length in metres.
 */
package org.maplibre.spatialk.units.extensions

import org.maplibre.spatialk.units.Length
import org.maplibre.spatialk.units.LengthUnit

public fun Double.toLength(unit: LengthUnit): Length = Length(this * unit.metersPerUnit)
