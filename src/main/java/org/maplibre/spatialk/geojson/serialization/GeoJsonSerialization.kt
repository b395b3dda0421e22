package org.maplibre.spatialk.geojson.serialization

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/** The serializer of a geometry type, with the serializer of its coordinates. */
public open class BaseGeometrySerializer<T>(public val coordinatesSerializer: KSerializer<*>)

/** A member value of a GeoJSON object, decoded on demand. */
public class StreamingGeoJsonValue(private val element: JsonElement) {
    public fun <T> decode(deserializer: DeserializationStrategy<T>): T = Json.decodeFromJsonElement(deserializer, element)
}
