/*
 * Idle records whether the end was reached; Loading carries no data.
 */
package uniffi.matrix_sdk_ui

sealed class SearchServicePaginationState {
    data class Idle(val `endReached`: Boolean) : SearchServicePaginationState()
    object Loading : SearchServicePaginationState()

    companion object
}
