package io.element.android.features.space.impl.addroom

// Searches the rooms that can be added to a space.
class AddRoomToSpaceSearchDataSource {
    interface Factory {
        class Impl : Factory
    }
}
