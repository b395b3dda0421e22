package io.element.android.features.location.impl.show

import org.maplibre.spatialk.geojson.Position

/** What the show location screen shows: the location, when its geo: URI names one, and its description. */
class ShowLocationState(val position: Position?, val description: String?)

/** The presenter of the show location screen: the location that its node's inputs name. */
class ShowLocationPresenter(private val inputs: ShowLocationNode.Inputs) {
    fun present(): ShowLocationState = ShowLocationState(position(inputs.geoUri), inputs.description)

    interface Factory {
        fun create(inputs: ShowLocationNode.Inputs): ShowLocationPresenter

        class Impl : Factory {
            override fun create(inputs: ShowLocationNode.Inputs) = ShowLocationPresenter(inputs)
        }
    }

    companion object {
        /** The position of a geo: URI ("geo:latitude,longitude[,altitude][;parameters]"); null where it names no latitude and longitude. */
        fun position(geoUri: String?): Position? {
            val parts = geoUri?.substringAfter(':')?.substringBefore(';')?.split(",") ?: return null
            val latitude = parts.getOrNull(0)?.trim()?.toDoubleOrNull() ?: return null
            val longitude = parts.getOrNull(1)?.trim()?.toDoubleOrNull() ?: return null
            return Position(longitude, latitude)
        }
    }
}
