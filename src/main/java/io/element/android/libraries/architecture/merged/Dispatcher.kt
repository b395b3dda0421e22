package io.element.android.libraries.architecture.merged

// Holds one of this app's merged factories, under the library name the app graph constructs it by:
// each constructor form is one merged class; the fields keep what it was built with, for the
// code that reads them.
class Dispatcher(
    @JvmField val maxRequests: Any?,
    @JvmField val maxRequestsPerHost: Any?,
    @JvmField val idleCallback: Any?,
    @JvmField val executorServiceOrNull: Any?,
) {
    // the form CommandParser.MetroFactory (id 0) builds.
    constructor(maxRequests: Any?, maxRequestsPerHost: Any?, idleCallback: Any?) : this(maxRequests, maxRequestsPerHost, idleCallback, null)

    // The form with an id, which DefaultAcceptInvite.MetroFactory (id 2) builds.
    @JvmField var classId: Int = 0

    constructor(maxRequests: Any?, maxRequestsPerHost: Any?, idleCallback: Any?, executorServiceOrNull: Any?, classId: Int) :
        this(maxRequests, maxRequestsPerHost, idleCallback, executorServiceOrNull) {
        this.classId = classId
    }
}
