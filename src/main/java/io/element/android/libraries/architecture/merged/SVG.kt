package io.element.android.libraries.architecture.merged

// Holds the app's intent resolver (IntentResolver.MetroFactory builds it from five bindings, the
// fourth being the permalink parser; which the others are is not known from the callers).
class SVG(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val permalinkParser: Any?,
    @JvmField val fifth: Any?,
)
