package io.element.android.features.share.impl

/**
 * One presenter class that several merged presenters share: the two-value form (a room and the
 * analytics service) and the four-value forms; it keeps what it was built with.
 */
class SharePresenter(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
) {
    constructor(first: Any?, second: Any?) : this(first, second, null, null)

    /** Creates the share presenter; the graph hands it to the node that shows it. */
    interface Factory {
        /** Holds the factory of the presenter's dependencies, whichever host the graph passes. */
        class Impl(private val delegateFactory: Any) : Factory
    }
}
