/*
 * Lists seven fixed kinds as singletons, plus Custom, which holds a PrivateString handle that must
 * be closed to release its native side.
 */
package uniffi.ruma_events

sealed class RoomAccountDataEventType {
    object FullyRead : RoomAccountDataEventType()
    object Tag : RoomAccountDataEventType()
    object MarkedUnread : RoomAccountDataEventType()
    object UnstableMarkedUnread : RoomAccountDataEventType()
    object MediaPreviewConfig : RoomAccountDataEventType()
    object UnstableMediaPreviewConfig : RoomAccountDataEventType()
    object SpaceOrder : RoomAccountDataEventType()
    data class Custom(val `v1`: PrivateString) : RoomAccountDataEventType()

    companion object
}
