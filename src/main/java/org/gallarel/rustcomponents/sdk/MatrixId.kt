/*
 * Holds one of five kinds of identifier as strings; each event kind pairs an event id with a room
 * id or an alias.
 */
package org.gallarel.rustcomponents.sdk

sealed class MatrixId {
    data class Room(val `id`: String) : MatrixId()
    data class RoomAlias(val `alias`: String) : MatrixId()
    data class User(val `id`: String) : MatrixId()
    data class EventOnRoomId(val `roomId`: String, val `eventId`: String) : MatrixId()
    data class EventOnRoomAlias(val `alias`: String, val `eventId`: String) : MatrixId()

    companion object
}
