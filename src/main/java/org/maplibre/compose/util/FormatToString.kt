package org.maplibre.compose.util

/** Formats [name] and its [fields] as `name(key=value, ...)`. */
public fun formatToString(name: String, vararg fields: Pair<String, Any?>): String =
  fields.joinToString(", ", "$name(", ")") { (key, value) -> "$key=$value" }
