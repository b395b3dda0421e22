/*
 * Declares three change kinds, ADDED, REMOVED and CHANGED, with no converter.
 */
package uniffi.matrix_sdk_ui

enum class RoomPinnedEventsChange {
    ADDED, REMOVED, CHANGED;

    companion object
}
