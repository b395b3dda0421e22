package io.element.android.features.createroom.impl.configureroom

/** The state of the room-configuration screen, made by its presenter. */
class ConfigureRoomState
