package io.element.android.libraries.matrix.impl.search

// Searches the messages of the session's rooms.
class RustMessageSearchService
