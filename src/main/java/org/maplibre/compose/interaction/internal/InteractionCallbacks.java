package org.maplibre.compose.interaction.internal;

/** Callbacks of map interactions; none are set by default. */
public record InteractionCallbacks() {}
