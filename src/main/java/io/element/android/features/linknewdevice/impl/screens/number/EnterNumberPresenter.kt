package io.element.android.features.linknewdevice.impl.screens.number

// Presents the enter-number screen of the link-new-device flow; its node takes the factory.
class EnterNumberPresenter {
    interface Factory {
        class Impl : Factory
    }
}
