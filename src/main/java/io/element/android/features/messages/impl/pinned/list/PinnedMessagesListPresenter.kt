package io.element.android.features.messages.impl.pinned.list

/** The presenter of the pinned messages list screen. */
class PinnedMessagesListPresenter {
    interface Factory {
        class Impl : Factory
    }
}
