package io.element.android.libraries.matrix.impl.core

// A handle on something the SDK sends, kept in inner. The app graph also uses this class to
// carry a factory (or the build meta) to the code that reads inner.
class RustSendHandle(@JvmField var inner: Any?)
