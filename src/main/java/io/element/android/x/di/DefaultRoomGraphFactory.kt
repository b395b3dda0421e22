package io.element.android.x.di

/** Makes the dependency graph of a room for the room flows. */
class DefaultRoomGraphFactory
