package io.element.android.libraries.matrix.impl.room

/** A room the session has joined, through the SDK. */
class JoinedRustRoom
