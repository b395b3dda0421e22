package io.element.android.features.rageshake.impl.preferences

/**
 * Presents the rageshake preferences.
 */
class DefaultRageshakePreferencesPresenter(
    private val rageShake: Any?,
    private val rageshakeDataStore: Any?,
    private val rageshakeFeatureAvailability: Any?,
)
