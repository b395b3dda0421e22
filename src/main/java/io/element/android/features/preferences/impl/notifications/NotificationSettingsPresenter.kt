package io.element.android.features.preferences.impl.notifications

import dev.zacsweers.metro.internal.Factory

/** The presenter of the notification settings screen. */
class NotificationSettingsPresenter {
    /** Builds the presenter; no file names its inputs. */
    class MetroFactory : Factory<Any> {
        override fun invoke(): Any = NotificationSettingsPresenter()
    }
}
