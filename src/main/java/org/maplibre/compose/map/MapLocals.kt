package org.maplibre.compose.map

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.unit.IntRect

/** The map that the content below belongs to. */
public val LocalMapState = compositionLocalOf<MapState?> { null }

/** The part of the screen that the map shows. */
public val LocalViewport = compositionLocalOf { IntRect.Zero }
