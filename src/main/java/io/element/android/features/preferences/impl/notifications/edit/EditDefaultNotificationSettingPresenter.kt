package io.element.android.features.preferences.impl.notifications.edit

/** The presenter of the screen that edits a default notification setting. */
class EditDefaultNotificationSettingPresenter {
    interface Factory {
        class Impl : Factory
    }
}
