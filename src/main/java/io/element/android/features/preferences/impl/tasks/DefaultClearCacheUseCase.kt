package io.element.android.features.preferences.impl.tasks

// Clears the app's cache.
class DefaultClearCacheUseCase
