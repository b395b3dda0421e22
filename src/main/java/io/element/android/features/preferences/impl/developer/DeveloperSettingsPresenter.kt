package io.element.android.features.preferences.impl.developer

/** The presenter of the developer settings screen. */
class DeveloperSettingsPresenter {
    interface Factory {
        class Impl : Factory
    }
}
