package io.element.android.features.messages.impl

/** The presenter of the messages screen. */
class MessagesPresenter {
    interface Factory {
        class Impl : Factory
    }
}
