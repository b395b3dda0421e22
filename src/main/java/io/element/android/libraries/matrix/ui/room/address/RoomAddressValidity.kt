package io.element.android.libraries.matrix.ui.room.address

/** Whether a room address typed by the user can be used. */
interface RoomAddressValidity
