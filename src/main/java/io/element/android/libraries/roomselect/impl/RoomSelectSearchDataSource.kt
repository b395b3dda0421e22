package io.element.android.libraries.roomselect.impl

class RoomSelectSearchDataSource {
    /** Creates the room picker's search data source; the graph hands it to the node that shows it. */
    interface Factory {
        /** Holds the factory of the presenter's dependencies, whichever host the graph passes. */
        class Impl(private val delegateFactory: Any) : Factory
    }
}
