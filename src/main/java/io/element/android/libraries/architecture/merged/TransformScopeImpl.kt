package io.element.android.libraries.architecture.merged

// Holds this app's merged classes under the library class name that their callers use: each
// constructor form is one merged class; the fields keep what it was built with, for the code
// that reads them.
class TransformScopeImpl(
    @JvmField val isAlphaMutated: Any?,
    @JvmField val alpha: Any?,
    @JvmField val isScaleMutated: Any?,
    @JvmField val scale: Any?,
    @JvmField val isOffsetMutated: Any?,
    @JvmField val offset: Any?,
    @JvmField val isTransformOriginMutated: Any?,
    @JvmField val transformOrigin: Any?,
)
