package io.element.android.features.preferences.impl.developer

/**
 * Renders no extra developer options.
 */
class NoopExtraDeveloperOptionsRenderer
