package io.element.android.features.securityandprivacy.impl.root

class SecurityAndPrivacyPresenter {
    /** Creates the security and privacy presenter; the graph hands it to the node that shows it. */
    interface Factory {
        /** Holds the factory of the presenter's dependencies, whichever host the graph passes. */
        class Impl(private val delegateFactory: Any) : Factory
    }
}
