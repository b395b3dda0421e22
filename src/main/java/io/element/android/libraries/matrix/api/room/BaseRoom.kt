package io.element.android.libraries.matrix.api.room

// A room of the session, whatever its membership.
interface BaseRoom
