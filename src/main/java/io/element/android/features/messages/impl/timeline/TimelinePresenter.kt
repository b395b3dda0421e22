package io.element.android.features.messages.impl.timeline

/** The presenter of the room timeline. */
class TimelinePresenter {
    interface Factory {
        class Impl : Factory
    }
}
