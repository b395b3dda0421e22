package org.maplibre.compose.resource

import org.maplibre.compose.logging.MapLog

/** How the runtime's resource loading reports. */
public class MapResourceConfig(public val logger: MapLog)
