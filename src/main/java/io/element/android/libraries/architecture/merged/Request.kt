package io.element.android.libraries.architecture.merged

class Request {
    // Holds this app's merged classes under the library class name that their callers use: each
    // constructor form is one merged class; the fields keep what it was built with, for the code
    // that reads them.
    class Builder(
        @JvmField val url: Any?,
        @JvmField val method: Any?,
        @JvmField val headers: Any?,
        @JvmField val body: Any?,
        @JvmField val tags: Any?,
        @JvmField val classId: Int,
    ) {
        constructor(url: Any?, method: Any?, headers: Any?, body: Any?, tags: Any?) : this(url, method, headers, body, tags, 0)

        constructor(url: Any?, method: Any?) : this(url, method, null, null, null, 0)
    }
}
