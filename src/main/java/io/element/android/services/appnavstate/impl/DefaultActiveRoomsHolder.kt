package io.element.android.services.appnavstate.impl

// Holds the rooms that are open, per session.
class DefaultActiveRoomsHolder
