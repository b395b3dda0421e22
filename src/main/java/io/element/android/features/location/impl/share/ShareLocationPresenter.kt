package io.element.android.features.location.impl.share

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.AssetType
import org.gallarel.rustcomponents.sdk.Room
import org.maplibre.spatialk.geojson.Position

/** The presenter of the share location screen: it sends a location to [room]. */
class ShareLocationPresenter(private val room: Room, private val scope: CoroutineScope) {
    /** Sends [position] as the user's location (an m.location message at its geo: URI), then calls [onSent]. */
    fun shareLocation(position: Position, onSent: () -> Unit) {
        scope.launch {
            val geoUri = "geo:${position.latitude},${position.longitude}"
            room.timeline().sendLocation(geoUri, geoUri, null, null, AssetType.SENDER, null)
            onSent()
        }
    }

    interface Factory {
        fun create(room: Room, scope: CoroutineScope): ShareLocationPresenter

        class Impl : Factory {
            override fun create(room: Room, scope: CoroutineScope) = ShareLocationPresenter(room, scope)
        }
    }
}
