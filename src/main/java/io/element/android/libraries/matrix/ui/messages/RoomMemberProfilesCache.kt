package io.element.android.libraries.matrix.ui.messages

// Keeps the profiles of a room's members for the timeline.
class RoomMemberProfilesCache
