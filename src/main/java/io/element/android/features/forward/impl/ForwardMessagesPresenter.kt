package io.element.android.features.forward.impl

// Presents the forward-messages screen; its node takes the factory.
class ForwardMessagesPresenter {
    interface Factory {
        class Impl : Factory
    }
}
