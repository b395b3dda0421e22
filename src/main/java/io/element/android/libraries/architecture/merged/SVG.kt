package io.element.android.libraries.architecture.merged

// Holds this app's merged classes under the library class name that their callers use: each
// constructor form is one merged class; the fields keep what it was built with, for the code
// that reads them. The five-value form is the app's intent resolver (IntentResolver.MetroFactory
// builds it from five bindings, the fourth being the permalink parser).
class SVG(
    @JvmField val rootElement: Any?,
    @JvmField val cssRules: Any?,
    @JvmField val idToElementMap: Any?,
    @JvmField val classId: Int,
) {
    @JvmField var permalinkParser: Any? = null
    @JvmField var fifth: Any? = null

    constructor(first: Any?, second: Any?, third: Any?, permalinkParser: Any?, fifth: Any?) : this(first, second, third, -1) {
        this.permalinkParser = permalinkParser
        this.fifth = fifth
    }
}
