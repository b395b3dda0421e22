package io.element.android.features.roomdetails.impl

/** The presenter of the room details screen. */
class RoomDetailsPresenter {
    interface Factory {
        class Impl : Factory
    }
}
