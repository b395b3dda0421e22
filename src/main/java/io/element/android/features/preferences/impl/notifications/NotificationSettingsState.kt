package io.element.android.features.preferences.impl.notifications

/** The notification settings screen's state. */
class NotificationSettingsState {
    /** The account's notification settings as the server holds them. */
    sealed interface MatrixSettings {
        /** Settings that were read. */
        class Valid : MatrixSettings
    }
}
