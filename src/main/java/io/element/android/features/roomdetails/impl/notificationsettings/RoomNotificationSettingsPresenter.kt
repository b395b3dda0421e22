package io.element.android.features.roomdetails.impl.notificationsettings

class RoomNotificationSettingsPresenter {
    /** Creates the room notification settings presenter; the graph hands it to the node that shows it. */
    interface Factory {
        /** Holds the factory of the presenter's dependencies, whichever host the graph passes. */
        class Impl(private val delegateFactory: Any) : Factory
    }
}
