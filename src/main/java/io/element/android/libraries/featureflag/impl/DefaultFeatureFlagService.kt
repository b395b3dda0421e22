package io.element.android.libraries.featureflag.impl

import io.element.android.libraries.core.meta.BuildMeta

/**
 * Tells which features are on, from the app's features and the contributed ones.
 */
class DefaultFeatureFlagService(
    private val features: Set<*>,
    private val buildMeta: BuildMeta,
    private val providers: Set<*>,
)
