/*
 * Is either Loading, or Idle with a flag for whether the end was reached.
 */
package uniffi.matrix_sdk_ui

sealed class ThreadListPaginationState {
    data class Idle(val `endReached`: Boolean) : ThreadListPaginationState()
    object Loading : ThreadListPaginationState()

    companion object
}
