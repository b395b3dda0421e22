package io.element.android.features.poll.impl.create

/** The presenter of the create poll screen. */
class CreatePollPresenter {
    interface Factory {
        class Impl : Factory
    }
}
