package io.element.android.features.roomdetails.impl.members.details

/** Presents a room member's details. */
class RoomMemberDetailsPresenter
