package io.element.android.libraries.androidutils.json

/**
 * Provides the app's JSON configuration.
 */
class DefaultJsonProvider
