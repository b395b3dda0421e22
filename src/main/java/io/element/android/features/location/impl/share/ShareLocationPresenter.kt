package io.element.android.features.location.impl.share

/** The presenter of the share location screen. */
class ShareLocationPresenter {
    interface Factory {
        class Impl : Factory
    }
}
