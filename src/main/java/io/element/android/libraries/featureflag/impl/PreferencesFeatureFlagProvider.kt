package io.element.android.libraries.featureflag.impl

import android.content.Context
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.featureflag.api.Feature
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory

/** Keeps the features turned on or off in the preferences of the factory's context, by feature key. */
class PreferencesFeatureFlagProvider(
    private val buildMeta: BuildMeta,
    private val preferenceDataStoreFactory: Any,
) {
    private val preferences = (preferenceDataStoreFactory as DefaultPreferencesDataStoreFactory).context
        .getSharedPreferences("feature_flags", Context.MODE_PRIVATE)

    /** The stored value of [feature], or null where it was never set. */
    fun isFeatureEnabled(feature: Feature): Boolean? =
        if (preferences.contains(feature.key)) preferences.getBoolean(feature.key, false) else null

    fun setFeatureEnabled(feature: Feature, enabled: Boolean) {
        preferences.edit().putBoolean(feature.key, enabled).apply()
    }
}
