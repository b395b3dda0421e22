package org.maplibre.compose.util

import kotlinx.serialization.json.JsonObject

/** Handles a click on [features]; returns whether it consumed the click. */
public fun interface FeaturesClickHandler {
    public fun onClick(features: List<JsonObject>): Boolean
}
