/*
 * Holds two untyped dependencies: a session preferences store factory and a feature flag service.
 */
package io.element.android.libraries.mediaupload.impl

class DefaultMediaOptimizationConfigProviderFactory(
    private val sessionPreferencesStoreFactory: Any,
    private val featureFlagService: Any,
)
