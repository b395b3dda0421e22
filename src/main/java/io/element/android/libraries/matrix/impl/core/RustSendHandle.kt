package io.element.android.libraries.matrix.impl.core

// A holder of one object that merged classes share; [inner] is what it was made with.
class RustSendHandle(@JvmField val inner: Any?)
