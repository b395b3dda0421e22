package org.maplibre.compose.sources

/** A GeoJSON source of the style, named [id]. */
public class GeoJsonSource(public val id: String)
