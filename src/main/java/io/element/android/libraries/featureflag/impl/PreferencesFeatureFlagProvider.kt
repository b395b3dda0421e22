package io.element.android.libraries.featureflag.impl

import io.element.android.libraries.core.meta.BuildMeta

class PreferencesFeatureFlagProvider(
    private val buildMeta: BuildMeta,
    private val preferenceDataStoreFactory: Any,
)
