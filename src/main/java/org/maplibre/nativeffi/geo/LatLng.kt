/*
 * Value types for a geographic position, bounds given by their southwest and northeast corners,
 * and screen points.
 */
package org.maplibre.nativeffi.geo

public data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)

public data class LatLngBounds(@JvmField val southwest: LatLng, @JvmField val northeast: LatLng)

public data class ScreenPoint(val x: Double, val y: Double)
