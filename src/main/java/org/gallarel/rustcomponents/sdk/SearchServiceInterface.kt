/*
 * Declares a search service: paging and setting the query are suspend calls, pagination state can
 * be read, and listeners subscribed to state or result updates each return a TaskHandle.
 */
package org.gallarel.rustcomponents.sdk

import uniffi.matrix_sdk_ui.SearchServicePaginationState

public interface SearchServiceInterface {
    suspend fun `paginate`()

    fun `paginationState`(): SearchServicePaginationState

    suspend fun `setQuery`(`query`: kotlin.String)

    fun `subscribeToPaginationStateUpdates`(`listener`: SearchServicePaginationStateListener): TaskHandle

    suspend fun `subscribeToResults`(`listener`: SearchServiceResultsListener): TaskHandle

    companion object
}
