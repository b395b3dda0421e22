package io.element.android.libraries.matrix.api.roomdirectory

// A list of the rooms a room directory search finds.
interface RoomDirectoryList {
    /** The rooms found so far, and whether more can be loaded. */
    data class SearchResult(val rooms: List<Any?>, val hasMore: Boolean)
}
