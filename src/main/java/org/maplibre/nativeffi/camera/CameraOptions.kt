/*
 * Describes a camera change for the native map, where each null field leaves that part of the
 * camera as it is; EdgeInsets gives padding per side.
 */
package org.maplibre.nativeffi.camera

import org.maplibre.nativeffi.geo.LatLng
import org.maplibre.nativeffi.geo.ScreenPoint

public data class EdgeInsets(val top: Double, val left: Double, val bottom: Double, val right: Double)

/** A camera change; fields left null are not changed. */
public class CameraOptions {
  /**
   * Every field starts null, so a new CameraOptions changes nothing until a field is set.
   */
  public var center: LatLng? = null
  public var centerAltitude: Double? = null
  public var padding: EdgeInsets? = null
  public var anchor: ScreenPoint? = null
  public var zoom: Double? = null
  public var bearing: Double? = null
  public var pitch: Double? = null
  public var roll: Double? = null
  public var fieldOfView: Double? = null
}
