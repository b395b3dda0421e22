package org.maplibre.compose.logging

/** How much a log message matters. */
public enum class MapLogLevel { Debug }

/** Where a log message comes from. */
public enum class MapLogSource { Library }
