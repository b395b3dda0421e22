/*
 * Declares two choices, ALL and UNREAD, with no converter here.
 */
package uniffi.matrix_sdk_ui

enum class RoomListFilterReadReceipts {
    ALL, UNREAD;

    companion object
}
