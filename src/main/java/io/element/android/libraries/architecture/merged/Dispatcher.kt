package io.element.android.libraries.architecture.merged

// Holds this app's merged classes under the library class name that their callers use: each
// constructor form is one merged class; the fields keep what it was built with, for the code
// that reads them.
class Dispatcher(
    @JvmField val maxRequests: Any?,
    @JvmField val maxRequestsPerHost: Any?,
    @JvmField val idleCallback: Any?,
    @JvmField val executorServiceOrNull: Any?,
)
