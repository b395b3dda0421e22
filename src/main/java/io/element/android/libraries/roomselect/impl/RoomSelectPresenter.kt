package io.element.android.libraries.roomselect.impl

class RoomSelectPresenter {
    /** Creates the room picker presenter; the graph hands it to the node that shows it. */
    interface Factory {
        /** Holds the factory of the presenter's dependencies, whichever host the graph passes. */
        class Impl(private val delegateFactory: Any) : Factory
    }
}
