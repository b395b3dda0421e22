package org.maplibre.compose.sources

/** A GeoJSON source of the style, named [id], holding [data]. */
public class GeoJsonSource(public val id: String, public val data: GeoJsonData)
