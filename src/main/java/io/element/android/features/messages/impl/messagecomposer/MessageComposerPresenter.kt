package io.element.android.features.messages.impl.messagecomposer

/** The presenter of the message composer. */
class MessageComposerPresenter {
    interface Factory {
        class Impl : Factory
    }
}
