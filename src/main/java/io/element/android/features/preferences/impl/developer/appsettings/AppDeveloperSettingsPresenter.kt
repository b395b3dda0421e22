package io.element.android.features.preferences.impl.developer.appsettings

// Presents the app-wide developer settings.
class AppDeveloperSettingsPresenter(
    val featureFlagService: Any,
    val rageshakePreferencesPresenter: Any,
    val appPreferencesStore: Any,
    val buildMeta: Any,
    val clipboardHelper: Any,
    val toastHelper: Any,
)
