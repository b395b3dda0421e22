package io.element.android.libraries.featureflag.impl

import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.featureflag.api.Feature

/**
 * Tells which features are on: the graph hands it the flag providers (the stored values) and the
 * features the app contributes.
 */
class DefaultFeatureFlagService(
    private val providers: Set<*>,
    private val buildMeta: BuildMeta,
    private val features: Set<*>,
) {
    /** The features that can be turned on or off. */
    fun features(): List<Feature> = features.filterIsInstance<Feature>()

    /** Whether [feature] is on: the first provider that holds a value for it says; off where none does. */
    fun isFeatureEnabled(feature: Feature): Boolean =
        providers.filterIsInstance<PreferencesFeatureFlagProvider>().firstNotNullOfOrNull { it.isFeatureEnabled(feature) } ?: false

    /** Turns [feature] on or off in each provider. */
    fun setFeatureEnabled(feature: Feature, enabled: Boolean) =
        providers.filterIsInstance<PreferencesFeatureFlagProvider>().forEach { it.setFeatureEnabled(feature, enabled) }
}
