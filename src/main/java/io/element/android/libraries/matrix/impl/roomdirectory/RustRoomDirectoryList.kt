/*
 * Keeps a local copy of a room directory search. The SDK reports changes to a listener, which
 * applies them in order and publishes a snapshot to a state flow. filter and loadMore start
 * searches and republish with the page state.
 */
package io.element.android.libraries.matrix.impl.roomdirectory

import io.element.android.libraries.matrix.api.roomdirectory.RoomDirectoryList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.gallarel.rustcomponents.sdk.RoomDescription
import org.gallarel.rustcomponents.sdk.RoomDirectorySearch
import org.gallarel.rustcomponents.sdk.RoomDirectorySearchEntriesListener
import org.gallarel.rustcomponents.sdk.RoomDirectorySearchEntryUpdate

/** The rooms of the SDK's room directory [search], kept up to date from its results' changes. */
class RustRoomDirectoryList(private val search: RoomDirectorySearch) : RoomDirectoryList {
    /**
     * The listener's edits and the copy in publish both lock this list.
     */
    private val items = mutableListOf<RoomDescription>()
    /**
     * Starts empty, with more to load, before any search has run.
     */
    private val result = MutableStateFlow(RoomDirectoryList.SearchResult(emptyList(), true))
    override val state: StateFlow<RoomDirectoryList.SearchResult> = result

    // Kept here: the SDK holds the listener only by handle.
    private val listener = object : RoomDirectorySearchEntriesListener {
        override fun onUpdate(roomEntriesUpdate: List<RoomDirectorySearchEntryUpdate>) {
            synchronized(items) { roomEntriesUpdate.forEach(::apply) }
            // Listener updates keep the last known hasMore; only filter and loadMore recompute it.
            publish(result.value.hasMore)
        }
    }
    /**
     * Declared after listener and the state fields, so they already exist when results starts
     * delivering updates.
     */
    private val task = search.results(listener)

    private fun apply(update: RoomDirectorySearchEntryUpdate) {
        // Pops on an empty list give null instead of throwing. Truncate drops rooms from the end,
        // so [A, B, C] with length 1 becomes [A].
        when (update) {
            is RoomDirectorySearchEntryUpdate.Append -> items.addAll(update.values)
            RoomDirectorySearchEntryUpdate.Clear -> items.clear()
            is RoomDirectorySearchEntryUpdate.PushFront -> items.add(0, update.value)
            is RoomDirectorySearchEntryUpdate.PushBack -> items.add(update.value)
            RoomDirectorySearchEntryUpdate.PopFront -> items.removeFirstOrNull()
            RoomDirectorySearchEntryUpdate.PopBack -> items.removeLastOrNull()
            is RoomDirectorySearchEntryUpdate.Insert -> items.add(update.index.toInt(), update.value)
            is RoomDirectorySearchEntryUpdate.Set -> items[update.index.toInt()] = update.value
            is RoomDirectorySearchEntryUpdate.Remove -> items.removeAt(update.index.toInt())
            is RoomDirectorySearchEntryUpdate.Truncate -> while (items.size > update.length.toInt()) items.removeAt(items.size - 1)
            is RoomDirectorySearchEntryUpdate.Reset -> items.apply { clear(); addAll(update.values) }
        }
    }

    private fun publish(hasMore: Boolean) {
        result.value = RoomDirectoryList.SearchResult(synchronized(items) { items.toList() }, hasMore)
    }

    override suspend fun filter(filter: String?, batchSize: Int) {
        search.search(filter, batchSize.toUInt())
        // Publishes once the search call returns, with more pages whenever the SDK is not at its
        // last page.
        publish(!search.isAtLastPage())
    }

    override suspend fun loadMore() {
        search.nextPage()
        publish(!search.isAtLastPage())
    }
}
