package io.element.android.features.enterprise.api.remoteconfig

/** The map tiles configuration given by the enterprise's remote config. */
class MapTilerConfig
