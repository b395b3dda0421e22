package io.element.android.libraries.architecture.merged

// Holds one of this app's merged factories, under the library name the app graph constructs it by:
// each constructor form is one merged class; the fields keep what it was built with, for the
// code that reads them.
class Printer(@JvmField val root: Any?, @JvmField val accum: Any?, @JvmField val settings: Any?) {
    // the forms SendQueues.MetroFactory (id 25) and CommandExecutor.MetroFactory (id 0) build.
    @JvmField var extra: Any? = null

    constructor(root: Any?, accum: Any?) : this(root, accum, null)

    constructor(root: Any?, accum: Any?, settings: Any?, extra: Any?) : this(root, accum, settings) {
        this.extra = extra
    }
}
