package io.element.android.libraries.permissions.impl

/** The presenter of a permission request. */
class DefaultPermissionsPresenter {
    interface Factory {
        /** Holds the bindings the presenter is made from. */
        class Impl(@JvmField val delegateFactory: Any) : Factory
    }
}
