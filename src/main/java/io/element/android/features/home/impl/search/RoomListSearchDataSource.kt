package io.element.android.features.home.impl.search

// The rooms matching the home screen's search.
class RoomListSearchDataSource {
    interface Factory {
        class Impl : Factory
    }
}
