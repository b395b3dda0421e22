package io.element.android.features.location.impl.show

/** The presenter of the show location screen. */
class ShowLocationPresenter {
    interface Factory {
        class Impl : Factory
    }
}
