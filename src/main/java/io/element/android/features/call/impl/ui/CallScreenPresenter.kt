package io.element.android.features.call.impl.ui

/** The presenter of the call screen. */
class CallScreenPresenter {
    interface Factory {
        /** Holds the bindings the presenter is made from. */
        class Impl(@JvmField val delegateFactory: Any) : Factory
    }
}
