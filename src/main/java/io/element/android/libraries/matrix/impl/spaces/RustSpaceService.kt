package io.element.android.libraries.matrix.impl.spaces

/** A session's spaces, through the SDK; the space flow node is given one. */
class RustSpaceService
