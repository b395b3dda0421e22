package io.element.android.features.lockscreen.impl.unlock

/** The presenter of the PIN unlock screen. */
class PinUnlockPresenter {
    interface Factory {
        /** The presenter of the PIN unlock activity's screen. */
        fun create(): PinUnlockPresenter

        /** Holds the bindings the presenter is made from. */
        class Impl(@JvmField val delegateFactory: Any) : Factory {
            override fun create() = PinUnlockPresenter()
        }
    }
}
