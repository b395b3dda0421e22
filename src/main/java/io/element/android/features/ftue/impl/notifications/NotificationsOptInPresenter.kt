package io.element.android.features.ftue.impl.notifications

class NotificationsOptInPresenter {
    /** Creates the notifications opt-in presenter; the graph hands it to the node that shows it. */
    interface Factory {
        /** Holds the factory of the presenter's dependencies, whichever host the graph passes. */
        class Impl(private val delegateFactory: Any) : Factory
    }
}
