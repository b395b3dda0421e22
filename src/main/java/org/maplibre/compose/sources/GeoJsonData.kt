package org.maplibre.compose.sources

/**
 * JsonString keeps the text exactly as given. Nothing here parses or validates it.
 */
public sealed class GeoJsonData {
    /** Represents GeoJSON data as a somehow encoded JSON string */
    public data class JsonString(
        public val json: String,
    ) : GeoJsonData()
}
