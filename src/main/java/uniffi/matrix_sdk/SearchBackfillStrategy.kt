/*
 * The two backfill strategies a search can use: NONE or BACKWARDS.
 */
package uniffi.matrix_sdk

enum class SearchBackfillStrategy {
    NONE, BACKWARDS;

    companion object
}
