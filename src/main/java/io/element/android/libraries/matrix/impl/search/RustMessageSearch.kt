package io.element.android.libraries.matrix.impl.search

/** A message search of the session's rooms. */
class RustMessageSearch
