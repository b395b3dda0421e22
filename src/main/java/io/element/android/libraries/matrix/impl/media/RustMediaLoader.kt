package io.element.android.libraries.matrix.impl.media

/** Loads a session's media through the SDK; the media viewer node is given one. */
class RustMediaLoader
