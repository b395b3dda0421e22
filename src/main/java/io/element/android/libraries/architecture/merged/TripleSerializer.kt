package io.element.android.libraries.architecture.merged

// Holds one of this app's merged factories, under the library name the app graph constructs it by:
// each constructor form is one merged class; the fields keep what it was built with, for the
// code that reads them.
class TripleSerializer(@JvmField val aSerializer: Any?, @JvmField val bSerializer: Any?, @JvmField val cSerializer: Any?)
