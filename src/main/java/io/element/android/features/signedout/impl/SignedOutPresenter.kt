package io.element.android.features.signedout.impl

/**
 * One presenter class that several merged presenters share: each constructor form is one of them
 * (the leading int, where given, tells them apart), and it keeps what it was built with.
 */
class SignedOutPresenter(
    private val classId: Int?,
    private val first: Any?,
    private val second: Any?,
) {
    // The one form built without a leading int.
    constructor(first: Any?, second: Any?) : this(null, first, second)

    /** Creates the signed-out screen presenter; the graph hands it to the node that shows it. */
    interface Factory {
        /** Holds the factory of the presenter's dependencies, whichever host the graph passes. */
        class Impl(private val delegateFactory: Any) : Factory
    }
}
