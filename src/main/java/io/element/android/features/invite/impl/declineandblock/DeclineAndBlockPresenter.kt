package io.element.android.features.invite.impl.declineandblock

// Presents the decline-and-block screen of an invite; its node takes the factory.
class DeclineAndBlockPresenter {
    interface Factory {
        class Impl : Factory
    }
}
