/*
 * Declares a thread list service: suspend calls to paginate and reset it, reads of its items and
 * pagination state, and subscriptions returned as a TaskHandle.
 */
package org.gallarel.rustcomponents.sdk

import uniffi.matrix_sdk_ui.ThreadListPaginationState

public interface ThreadListServiceInterface {
    suspend fun `paginate`()

    suspend fun `reset`()

    fun `items`(): List<ThreadListItem>

    fun `paginationState`(): ThreadListPaginationState

    fun `subscribeToItemsUpdates`(`listener`: ThreadListEntriesListener): TaskHandle

    fun `subscribeToPaginationStateUpdates`(`listener`: ThreadListPaginationStateListener): TaskHandle

    companion object
}
