package io.element.android.call.api

/** A member of the call's room. */
public class ElementCallRoomMember
