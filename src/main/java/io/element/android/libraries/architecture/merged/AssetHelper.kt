package io.element.android.libraries.architecture.merged

/**
 * Holds this app's merged classes that carry the library name `AssetHelper`.
 */
class AssetHelper
