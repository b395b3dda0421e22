/*
 * A geographic point as longitude and latitude, with optional altitude.
 */
package org.maplibre.spatialk.geojson

public data class Position(val longitude: Double, val latitude: Double, val altitude: Double? = null)
