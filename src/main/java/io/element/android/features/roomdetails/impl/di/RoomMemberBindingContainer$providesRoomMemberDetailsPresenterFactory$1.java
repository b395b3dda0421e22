package io.element.android.features.roomdetails.impl.di;

/** The room member details presenter factory that the room member bindings provide. */
public final class RoomMemberBindingContainer$providesRoomMemberDetailsPresenterFactory$1 {
}
