/*
 * Builds the app developer settings state from the feature flag service: each flag becomes a model
 * with its key, title and current enabled value. Turning a flag on or off writes to the service
 * and bumps a counter that present reads, so the composition that called present runs again and
 * rebuilds the list.
 */
package io.element.android.features.preferences.impl.developer.appsettings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableIntStateOf
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.featureflag.ui.model.FeatureUiModel

/** The app developer settings: the feature flags, and what turns one on or off. */
class AppDeveloperSettingsState(val features: List<FeatureUiModel>, val eventSink: (AppDeveloperSettingsEvents) -> Unit)

sealed interface AppDeveloperSettingsEvents {
    data class UpdateEnabledFeature(val key: String, val isEnabled: Boolean) : AppDeveloperSettingsEvents
}

// Presents the app-wide developer settings.
class AppDeveloperSettingsPresenter(
    val featureFlagService: Any,
    val rageshakePreferencesPresenter: Any,
    val appPreferencesStore: Any,
    val buildMeta: Any,
    val clipboardHelper: Any,
    val toastHelper: Any,
) : Presenter<AppDeveloperSettingsState> {
    private val service = featureFlagService as DefaultFeatureFlagService

    // Counts the changes made here; reading it in present shows each change.
    private val changes = mutableIntStateOf(0)

    override fun present(composer: Composer, changed: Int): AppDeveloperSettingsState {
        // The read alone subscribes the calling composition to the counter; without it, writes to
        // the service would not redraw the list.
        changes.intValue
        val features = service.features().map { FeatureUiModel(it.key, it.title, service.isFeatureEnabled(it)) }
        return AppDeveloperSettingsState(features, ::handleEvent)
    }

    private fun handleEvent(event: AppDeveloperSettingsEvents) {
        when (event) {
            is AppDeveloperSettingsEvents.UpdateEnabledFeature -> {
                // first throws NoSuchElementException when no flag carries the event's key.
                service.setFeatureEnabled(service.features().first { it.key == event.key }, event.isEnabled)
                changes.intValue++
            }
        }
    }
}
