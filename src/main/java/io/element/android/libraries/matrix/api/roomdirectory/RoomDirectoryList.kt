package io.element.android.libraries.matrix.api.roomdirectory

import kotlinx.coroutines.flow.StateFlow

// A list of the rooms a room directory search finds.
interface RoomDirectoryList {
    /** The rooms found so far, and whether more can be loaded. */
    data class SearchResult(val rooms: List<Any?>, val hasMore: Boolean)

    val state: StateFlow<SearchResult>

    /** Starts the search over with [filter] (all rooms when null), [batchSize] rooms a page. */
    suspend fun filter(filter: String?, batchSize: Int)

    /** Loads the next page. */
    suspend fun loadMore()
}
