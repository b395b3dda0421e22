/*
 * The four states of a paginator, as a plain enum.
 */
package uniffi.matrix_sdk

enum class PaginatorState {
    INITIAL, FETCHING_PAGINATION_TOKEN, IDLE, PAGINATING;

    companion object
}
