package io.element.android.libraries.architecture.merged

class Request {
    // Holds one of this app's merged factories, under the library name the app graph constructs it by:
    // each constructor form is one merged class; the fields keep what it was built with, for the
    // code that reads them.
    class Builder(
        @JvmField val url: Any?,
        @JvmField val method: Any?,
        @JvmField val headers: Any?,
        @JvmField val body: Any?,
        @JvmField val tags: Any?,
        @JvmField val classId: Int,
    ) {
        constructor(url: Any?, method: Any?, headers: Any?, body: Any?, tags: Any?) : this(url, method, headers, body, tags, 0)
    }
}
